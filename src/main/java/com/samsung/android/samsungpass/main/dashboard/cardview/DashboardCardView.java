package com.samsung.android.samsungpass.main.dashboard.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModel;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the dashboard cards. A card shares the dashboard view model of the activity that shows it,
 * so its context has to be that AppCompatActivity. Subscriptions a card makes while attached end
 * when it is detached.
 */
public abstract class DashboardCardView extends LinearLayout {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected final DashboardViewModel viewModel;

    public DashboardCardView(Context context) {
        this(context, null);
    }

    public DashboardCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        viewModel = new ViewModelProvider((AppCompatActivity) context).get(DashboardViewModelImpl.class);
    }

    @IdRes
    public abstract int getCardResId();

    public boolean getIgnoreMargin() {
        return false;
    }

    public void setIgnoreMargin(boolean ignoreMargin) {
    }

    @Override
    protected void onDetachedFromWindow() {
        compositeDisposable.clear();
        super.onDetachedFromWindow();
    }
}
