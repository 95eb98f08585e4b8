/*
 * Captures a handwritten signature for an external authentication request and returns it through
 * files. onCreate first requires a platform feature. It then validates the launching intent,
 * records the partner app id, and builds the screen: a width capped to the shorter display side,
 * partner branding, a sign pad sized to a fixed aspect ratio, and cancel, clear and confirm
 * buttons. Confirm turns the captured points into a signature, serialises its raw points to JSON
 * and renders image bytes. Both are written to private files, and descriptors to them go to
 * AuthManager2. Each outcome reported here passes through finishWithResult, which returns one of
 * the DSV result codes as an extra.
 */
package com.samsung.android.samsungpass.partner.dsv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.renreria.signature.sdk.ImageType;
import com.renreria.signature.sdk.RawPoint;
import com.renreria.signature.sdk.Signature;
import com.renreria.signature.sdk.SignatureCaptureView;
import com.renreria.signature.sdk.SignatureSDKException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DsvActivity extends SPassBaseActivity {

    /**
     * Only intents with this action pass handleExternalIntent.
     */
    private static final String AUTH_APP_DSV_REQUEST_ACTION = "com.samsung.android.samsungpass.DSV";
    /**
     * Extra key under which finishWithResult stores the outcome. The activity result itself is
     * always RESULT_OK, so callers must read the code from this extra.
     */
    private static final String DSV_RESULT_CODE = "DSV_RESULT_CODE";
    private static final int DSV_RESULT_CODE_SCUCCESS = 0;
    private static final int DSV_RESULT_CODE_CANCEL = 96;
    private static final int DSV_RESULT_CODE_NO_POINT = 97;
    private static final int DSV_RESULT_CODE_ERROR = 255;

    /**
     * Signature capture view. Both the clear button and the confirm button act on its point list.
     */
    private SignatureCaptureView signPad;
    private View signPadFrame;
    /**
     * Taken from the PARTNER_APP_ID extra. When it is null or empty, no partner branding is
     * loaded.
     */
    private String partnerAppId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the feature, no layout is inflated and the caller gets DSV_RESULT_CODE_ERROR.
        if (isSPenSupported()) {
            hideTitleBar();
            // Must run before initView, because setPartnerBi relies on the partnerAppId set here.
            handleExternalIntent();
            setContentView(R.layout.activity_dsv);
            initView();
        } else {
            Logger2.info("DsvActivity", "Not support S Pen in platform");
            finishWithResult(DSV_RESULT_CODE_ERROR);
        }
    }

    private boolean isSPenSupported() {
        return getPackageManager().hasSystemFeature("com.sec.feature.spen_usp");
    }

    private void hideTitleBar() {
        View titleBar = UiUtils.getActionbarContainer(this);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void handleExternalIntent() {
        Logger2.debug("DsvActivity", "handleExternalIntent()");

        Intent intent = getIntent();
        Uri data = intent.getData();

        // All three conditions must hold: the expected action, non-null data, and a
        // scheme-specific part equal to the expected package name.
        boolean isValidIntent = AUTH_APP_DSV_REQUEST_ACTION.equals(intent.getAction()) &&
                data != null && "com.samsung.android.authfw".equals(data.getSchemeSpecificPart());

        if (!isValidIntent) {
            Logger2.error("DsvActivity", "handleExternalIntent() : invalid request");
            finishWithResult(DSV_RESULT_CODE_ERROR);

        } else {
            partnerAppId = intent.getStringExtra("PARTNER_APP_ID");
        }
    }

    private void initView() {
        Logger2.debug("DsvActivity", "initView");

        setMainScreenWidth();
        setPartnerBi();
        initSignPad();
        setButtonListeners();
    }

    /**
     * Caps the main view's width at the shorter display side. For example, a 2400 x 1080 landscape
     * display gives 1080, the same width as in portrait.
     */
    private void setMainScreenWidth() {
        View dsvMainView = findViewById(R.id.dsv_main_screen);
        ViewGroup.LayoutParams params = dsvMainView.getLayoutParams();

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        if (width > height) { // if landscape mode
            params.width = height;
        } else {
            params.width = width;
        }

        dsvMainView.setLayoutParams(params);
    }

    private void setPartnerBi() {
        Logger2.info("DsvActivity", "setPartnerBi");
        // A feature flag swaps the verifier logo before any partner branding is considered.
        if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            ((ImageView) findViewById(R.id.verifier_bi)).setImageResource(R.drawable.logo_samsung_pass_jp);
        }
        if (!Strings.isNullOrEmpty(partnerAppId)) {
            // A stored image takes priority. The stored URL is tried only when no usable image
            // bytes exist.
            if (!setPartnerBiWithDbImage()) {
                setPartnerBiWithDbUri();
            }
        }
    }

    private boolean setPartnerBiWithDbImage() {
        byte[] byteArray = PartnersDBManager.getInstance().getPartnerBiImage("partnerapps", partnerAppId);
        // Null arrays, or arrays of one byte or fewer, count as no image, which sends the caller
        // to the URL fallback.
        if (byteArray == null || byteArray.length <= 1) {
            return false;
        }
        Logger2.info("DsvActivity", "setPartnerBiWithDBImage");
        ImageView iconImageView = findViewById(R.id.verifier_partner_bi);
        LinearLayout iconView = findViewById(R.id.verifier_partner_bi_layout);
        // The layout is made visible right away, and Glide fills the image in once loading
        // finishes.
        Glide.with(this).load(byteArray).into(iconImageView);
        iconView.setVisibility(View.VISIBLE);
        return true;
    }

    private void setPartnerBiWithDbUri() {

        String uri = PartnersDBManager.getInstance().getPartnerBiUrl("partnerapps", partnerAppId);
        // With neither image bytes nor a URL, the partner layout keeps the visibility its layout
        // defines.
        if (!Strings.isNullOrEmpty(uri)) {
            Logger2.info("DsvActivity", "setPartnerBiWithDBUri");
            ImageView iconImageView = findViewById(R.id.verifier_partner_bi);
            LinearLayout iconView = findViewById(R.id.verifier_partner_bi_layout);
            Glide.with(this).load(uri).into(iconImageView);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    private void initSignPad() {

        signPad = findViewById(R.id.dsv_sign_pad_view);
        signPad.setInkColor(Color.BLACK);
        signPad.setInkWidth(5.0F);

        signPadFrame = findViewById(R.id.dsv_sign_pad_frame);

        // Sizing waits until the first pre-draw, when the pad's laid-out width is known.
        signPad.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams padParams = signPad.getLayoutParams();
                ViewGroup.LayoutParams frameParams = signPadFrame.getLayoutParams();

                // Keeps the pad at the ratio of the two dimension resources, and the frame gets
                // the same height. For example, a 1000 px wide pad with height 300 and width 600
                // gets 1000 * 300 / 600 = 500, with integer division truncating.
                padParams.height = (signPad.getWidth() * getResources().getDimensionPixelSize(R.dimen.dsv_sign_pad_height))
                        / getResources().getDimensionPixelSize(R.dimen.dsv_sign_pad_width);
                frameParams.height = padParams.height;

                signPad.setLayoutParams(padParams);
                signPadFrame.setLayoutParams(frameParams);

                // The listener removes itself after one pass, so later draws do not resize again.
                // The isAlive check avoids calling into an observer that is no longer valid.
                if (signPad.getViewTreeObserver().isAlive()) {
                    signPad.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels this draw, so the next pass uses the new heights.
                return false;
            }
        });
    }

    private void setButtonListeners() {
        TextView cancelButton = findViewById(R.id.dsv_button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(DSV_RESULT_CODE_CANCEL);
            }
        });

        TextView clearButton = findViewById(R.id.dsv_button_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pad is cleared only when at least one point has been captured.
                if (signPad.getPointList().size() != 0) {
                    signPad.clear();
                }
            }
        });

        TextView confirmButton = findViewById(R.id.dsv_button_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                generateSignature();
            }
        });
    }

    private void generateSignature() {
        Logger2.info("DsvActivity", "generateSignature");
        ArrayList<MotionEvent> strippedPoints = signPad.getPointList();

        // An empty pad ends the activity with DSV_RESULT_CODE_NO_POINT instead of keeping it open.
        if (strippedPoints.size() == 0) {
            finishWithResult(DSV_RESULT_CODE_NO_POINT);
            return;
        }

        try {
            // The same current width and height feed both generateSignature and the render call.
            final int imageWidth = signPad.getWidth();
            final int imageHeight = signPad.getHeight();

            Signature signature = Signature.generateSignature(this, strippedPoints, imageWidth, imageHeight,
                    null, null);

            if (null == signature) {
                Logger2.error("DsvActivity", "signature is null!");
                finishWithResult(DSV_RESULT_CODE_ERROR);
                return;
            }

            List<RawPoint> rawPoints = signature.getRawPoints();

            // Raw points are sent as UTF-8 JSON text produced by Gson.
            byte[] rawPointsByteArray = new Gson().toJson(rawPoints).getBytes(StandardCharsets.UTF_8);
            // Renders the signature to PNG bytes at the pad's current size.
            byte[] binaryData = signature.renderBitmapToBinary(this, imageWidth, imageHeight, ImageType.PNG,
                    5.0F, Color.BLACK, Color.WHITE, 0.0f, 0.0f, 4784128);
            makeResultData(rawPointsByteArray, binaryData);

        } catch (SignatureSDKException e) {
            Logger2.error("DsvActivity", e.getMessage());
            finishWithResult(DSV_RESULT_CODE_ERROR);
        }
    }

    /**
     * rawPointListData goes to "file1" and binaryData to "file2". Their lengths are passed with the
     * descriptors, so the receiver knows how much to read.
     */
    private void makeResultData(byte[] rawPointListData, byte[] binaryData) {
        Logger2.info("DsvActivity", "makeResultData");

        int resultCode;

        // Both files live in the app's private files directory, and FileOutputStream overwrites
        // them on every call.
        File rawPointListDataFile = new File(getFilesDir(), "file1");
        File binaryDataFile = new File(getFilesDir(), "file2");

        ParcelFileDescriptor rawPointListDataPFD = null;
        ParcelFileDescriptor binaryDataPFD = null;
        boolean result = true;
        // Try-with-resources closes both output streams when the block ends. The descriptors
        // opened inside stay open until the end of this method.
        try (
                FileOutputStream rawPointListDataStream = new FileOutputStream(rawPointListDataFile);
                FileOutputStream binaryDataStream = new FileOutputStream(binaryDataFile)
        ) {
            rawPointListDataStream.write(rawPointListData, 0, rawPointListData.length);
            // Each descriptor is opened right after its file is written. If the second write
            // fails, the first descriptor is still closed further down.
            rawPointListDataPFD = ParcelFileDescriptor.open(rawPointListDataFile, ParcelFileDescriptor.MODE_READ_WRITE);

            binaryDataStream.write(binaryData, 0, binaryData.length);
            binaryDataPFD = ParcelFileDescriptor.open(binaryDataFile, ParcelFileDescriptor.MODE_READ_WRITE);

        } catch (FileNotFoundException e) {
            Logger2.error("DsvActivity", "FileNotFoundException - " + e.getMessage());
            result = false;
        } catch (IOException e) {
            Logger2.error("DsvActivity", "IOException - " + e.getMessage());
            result = false;
        }

        // Data is sent only when both files were written and opened. Any caught exception yields
        // DSV_RESULT_CODE_ERROR instead.
        if (result) {
            AuthManager2.sendSignatureData(rawPointListData.length, rawPointListDataPFD, binaryData.length, binaryDataPFD);
            resultCode = DSV_RESULT_CODE_SCUCCESS;
        } else {
            resultCode = DSV_RESULT_CODE_ERROR;
        }

        // The activity is finished before cleanup. The files are deleted and the descriptors
        // closed afterwards, after sendSignatureData has already received them.
        finishWithResult(resultCode);

        // finally deleting files
        if (!rawPointListDataFile.delete()) {
            Logger2.info("DsvActivity", "rawPointListDataFile - delete fail");
        }
        if (!binaryDataFile.delete()) {
            Logger2.info("DsvActivity", "binaryDataFile - delete fail");
        }
        // A descriptor stays null when writing failed before it was opened.
        if (null != rawPointListDataPFD) {
            try {
                rawPointListDataPFD.close();
            } catch (IOException e) {
                Logger2.info("DsvActivity", "rawPointListDataPFD - IOException e : ", e);
            }
        }
        if (null != binaryDataPFD) {
            try {
                binaryDataPFD.close();
            } catch (IOException e) {
                Logger2.info("DsvActivity", "binaryDataPFD - IOException e : ", e);
            }
        }
    }

    /**
     * Stores the outcome code as an extra. The activity result is RESULT_OK for success, cancel
     * and error alike.
     */
    private void finishWithResult(int resultCode) {
        Logger2.info("DsvActivity", "activityResult : " + resultCode);
        Intent intent = new Intent();
        intent.putExtra(DSV_RESULT_CODE, resultCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Skipped once finish has been called, so an outcome already recorded is not overwritten
        // with a cancel.
        if (!isFinishing()) {
            finishWithResult(DSV_RESULT_CODE_CANCEL);    // the activity has become invisible
        }
    }
}
