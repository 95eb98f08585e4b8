/*
 * Base fragment that acts as its activity's back-press listener while started and keeps one dialog
 * per fragment class in a shared view-state store, so the dialog survives view recreation. A
 * dialog stored by saveDialogState under the class name is read back in onViewCreated, shown again
 * with the tag and arguments it carried, and stored again as the new instance. onDialogResult
 * removes the entry, so overriding subclasses must call super or the dialog keeps coming back.
 * saveViewState and getViewState use the same store with caller-chosen keys.
 */
package com.samsung.android.samsungpass.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.LeakCanaryUtils;
import com.samsung.android.samsungpass.common.viewmodel.ViewModelHelper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseFragment extends Fragment implements SPassBaseActivity.OnBackPressedListener {
    private DialogFragment loadSavedDialog() {
        return (DialogFragment) ViewModelHelper.getInstance().get(this, getClass().getName());
    }

    private void releaseOnBackPressedListener() {
        FragmentActivity activity = getActivity();
        // Registration only happens when the activity implements SetBackPressedListener; other
        // activities never call onBackPressed here.
        if (activity instanceof SetBackPressedListener) {
            ((SetBackPressedListener) activity).setOnBackPressedListener(null);
        }
    }

    private void setOnBackPressedListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SetBackPressedListener) {
            ((SetBackPressedListener) activity).setOnBackPressedListener(this);
        }
    }

    /**
     * activityClass only fixes the return type; the cast is unchecked, so a wrong type fails at
     * the caller's assignment.
     */
    public <T extends Activity> T getActivity(Class<T> activityClass) {
        return (T) getActivity();
    }

    public final Object getViewState(String key) {
        return ViewModelHelper.getInstance().get(this, key);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onBackPressed() {
        // The default returns false; subclasses override this to change what the activity gets
        // back.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroyed fragment to the ref watcher so a later leak of this instance can be
        // reported.
        LeakCanaryUtils.getRefWatcher().watch(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @CallSuper
    public void onDialogResult(DialogFragment dialogFragment, Bundle bundle) {
        // Clears the class-name slot so the finished dialog is not shown again the next time the
        // view is created.
        ViewModelHelper.getInstance().remove(this, getClass().getName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and cleared in onStop, so back presses reach only a started
        // fragment.
        setOnBackPressedListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseOnBackPressedListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Re-show a dialog that was open before the view was recreated
        DialogFragment loadSavedDialog = loadSavedDialog();
        // Both the tag and the arguments come from the saved dialog, so one without arguments
        // cannot be re-created and is skipped.
        if (loadSavedDialog != null && loadSavedDialog.getArguments() != null) {
            DialogFragment show = DialogFactory.show(getActivity().getSupportFragmentManager(), loadSavedDialog.getArguments().getString("tag"), loadSavedDialog.getArguments(), new DialogFactory.DialogResultListener() {
                @Override
                public final void onDialogResult(DialogFragment dialogFragment, Bundle bundle2) {
                    BaseFragment.this.onDialogResult(dialogFragment, bundle2);
                }
            });
            // Replaces the stale instance with the one just shown, under the same key.
            saveDialogState(show);
        }
    }

    public void saveDialogState(DialogFragment dialogFragment) {
        // The key is the class name, so each fragment class has a single dialog slot; avoid that
        // key in saveViewState or it will clash with the dialog.
        ViewModelHelper.getInstance().saveViewState(this, getClass().getName(), dialogFragment);
    }

    public final void saveViewState(String key, Object viewState) {
        ViewModelHelper.getInstance().saveViewState(this, key, viewState);
    }
}
