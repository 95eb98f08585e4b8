/*
 * Declares the binding type for the ocr_sub_main layout. It holds final references to that
 * layout's camera preview, card frame, dim overlay, flash and action buttons, guide text and
 * preview card texts, plus the bound OCRViewModel. The static inflate and bind methods pass the
 * layout id to ViewDataBinding, which builds the concrete subclass and returns it cast to this
 * type. The subclass fills the view fields through the constructor and implements setViewmodel,
 * which stores the model in mViewmodel and schedules a rebind; getViewmodel only reads that field
 * back.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.ocr.view.DimView;
import com.samsung.android.samsungpass.ocr.view.PreviewBackground;
import com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract, so callers work with the view fields and setViewmodel while the binding logic lives in
 * the subclass instance that ViewDataBinding creates.
 */
public abstract class OcrSubMainBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setViewmodel. It stays null until a model is set, and until
     * then the bindings treat every model flag as false.
     */
    @Bindable
    protected OCRViewModel mViewmodel;
    @NonNull
    public final SurfaceView cameraPreview;
    @NonNull
    public final ImageView cardFrame;
    @NonNull
    public final DimView dimView;
    @NonNull
    public final AppCompatImageButton flashButton;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final MaxSizeTextView guideText;
    @NonNull
    public final MaxSizeTextView importButton;
    @NonNull
    public final SeslProgressBar importProgress;
    @NonNull
    public final MaxSizeTextView manualButton;
    @NonNull
    public final MaxSizeTextView nfcButton;
    @NonNull
    public final LinearLayout ocrButtonsLayout;
    @NonNull
    public final PreviewBackground previewBackground;
    @NonNull
    public final LinearLayout previewCardFrameAndGuideContainer;
    @NonNull
    public final FrameLayout previewCardFrameContainer;
    @NonNull
    public final TextView previewCardHolderText;
    @NonNull
    public final TextView previewCardNumberText;
    @NonNull
    public final TextView previewCardValidThruText;
    @NonNull
    public final ConstraintLayout subLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Implementations store the model and request a rebind. The views do not change until the
     * pending bindings run.
     */
    public abstract void setViewmodel(@Nullable OCRViewModel oCRViewModel);

    @Nullable
    public OCRViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * Arguments are matched by position, so the view order here must stay identical to the
     * subclass's super call. The int goes straight to ViewDataBinding as the count of observed
     * fields.
     */
    public OcrSubMainBinding(Object obj, View view, int i, SurfaceView surfaceView, ImageView imageView, DimView dimView, AppCompatImageButton appCompatImageButton, Guideline guideline, MaxSizeTextView maxSizeTextView, MaxSizeTextView maxSizeTextView2, SeslProgressBar seslProgressBar, MaxSizeTextView maxSizeTextView3, MaxSizeTextView maxSizeTextView4, LinearLayout linearLayout, PreviewBackground previewBackground, LinearLayout linearLayout2, FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout, Toolbar toolbar) {
        super(obj, view, i);
        this.cameraPreview = surfaceView;
        this.cardFrame = imageView;
        this.dimView = dimView;
        this.flashButton = appCompatImageButton;
        this.guideLine = guideline;
        this.guideText = maxSizeTextView;
        this.importButton = maxSizeTextView2;
        this.importProgress = seslProgressBar;
        this.manualButton = maxSizeTextView3;
        this.nfcButton = maxSizeTextView4;
        this.ocrButtonsLayout = linearLayout;
        this.previewBackground = previewBackground;
        this.previewCardFrameAndGuideContainer = linearLayout2;
        this.previewCardFrameContainer = frameLayout;
        this.previewCardHolderText = textView;
        this.previewCardNumberText = textView2;
        this.previewCardValidThruText = textView3;
        this.subLayout = constraintLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static OcrSubMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates to the deprecated overload below with a null component object.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static OcrSubMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (OcrSubMainBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.ocr_sub_main, (ViewGroup) null, false, obj);
    }

    public static OcrSubMainBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from ocr_sub_main, again passing a null component object.
        return bind(view, (Object) null);
    }

    @Deprecated
    public static OcrSubMainBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only if ViewDataBinding creates the binding class registered for
        // R.layout.ocr_sub_main.
        return (OcrSubMainBinding) ViewDataBinding.bind(obj, view, R.layout.ocr_sub_main);
    }

    @NonNull
    public static OcrSubMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    @NonNull
    public static OcrSubMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Same inflation as the parentless overload, but the caller's parent and attach flag are
        // forwarded unchanged.
        return (OcrSubMainBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.ocr_sub_main, viewGroup, z, obj);
    }
}
