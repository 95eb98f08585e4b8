/*
 * Shows the phone's one-time pairing code and its list of paired PCs, and lets the user select PCs
 * and disconnect them. On creation it starts two server requests through RequestManager; their
 * callbacks hide the matching spinner and fill the code text or build the list adapter. A long
 * press puts the adapter into selection mode, the disconnect button opens a confirm dialog, and a
 * confirmed result sends the selected PCs to the server and reloads the list. A configuration
 * change re-inflates the layout and rebuilds the views from the cached otpCode and adapter, so
 * those two fields carry the state across layouts.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.OtpRequest;
import com.samsung.android.samsungpass.helper.network.PairedPcListRequest;
import com.samsung.android.samsungpass.helper.network.PcDisconnectRequest;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.adapter.PairedPcAdapter;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

import java.util.ArrayList;

public class PCPairingActivity extends SPassLockBaseActivity implements AdapterView.OnItemLongClickListener, DialogHelper.DialogResultListener {

    /**
     * Sent in the dialog bundle and read back in onDialogResult, so that result can be told apart
     * from other dialogs'.
     */
    private static final int REQ_CODE_DIALOG_DISCONNECT = 1;

    private TextView explanationText;
    private TextView noItemExplanationText;
    private ListView pcListView;
    private TextView disconnectButton;
    private TextView otpCodeText;
    /**
     * Stays null until the first paired-list response arrives, and is replaced by a new instance
     * on each reload.
     */
    private PairedPcAdapter adapter = null;
    /**
     * Kept so onConfigurationChanged can redisplay the code after re-inflating; it is empty until
     * the OTP response arrives.
     */
    private String otpCode = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyler.initActionBar(this, getString(R.string.home_paired_pc_title));

        setContentView(R.layout.activity_pairing_manage);

        // Both spinners stay visible until their request's onResponse or onError hides them.
        findViewById(R.id.pairing_progress_otp).setVisibility(View.VISIBLE);
        findViewById(R.id.pairing_progress_list).setVisibility(View.VISIBLE);

        requestOtp();
        requestPairedPcList();

        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflating makes every stored view reference stale, so each later call looks its view
        // up again.
        setContentView(R.layout.activity_pairing_manage);

        // Clears the adapter's selection and hides the header in the new layout, so the list
        // starts out of selection mode.
        releaseSelectionMode();

        initViews();

        // With no OTP received yet this shows an empty, visible text view.
        showOtpCode(otpCode);

        // Rebinds the existing adapter to the new ListView; while the list is still loading the
        // adapter bound is null.
        setupListView();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppLog.d("PCPairingActivity", "onItemLongClick");

        if (adapter != null) {
            adapter.startSelectionMode();

            findViewById(R.id.paired_pc_list_header).setVisibility(View.VISIBLE);
        }

        return true;
    }

    @Override
    public void onDialogResult(DialogFragment dialog, Bundle data) {
        AppLog.i("PCPairingActivity", "onDialogResult");

        if (data == null) {
            AppLog.e("PCPairingActivity", "onDialogResult bundle is null");
            return;
        }

        // Bundle.getInt returns 0 for a missing key. A bundle without result_code therefore reads
        // as 0, which is RESULT_CANCELED rather than RESULT_OK (-1), so nothing is disconnected.
        int requestCode = data.getInt("request_code");
        int result = data.getInt("result_code");
        AppLog.i("PCPairingActivity", "onDialogResult - requestCode : " + requestCode + " result : " + result);

        switch (requestCode) {
            case REQ_CODE_DIALOG_DISCONNECT:
                if (result == Activity.RESULT_OK) {
                    disconnectAllPcs();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves selection mode; a second one, made outside selection
        // mode, goes to the default handling.
        if (this.releaseSelectionMode()) {
            AppLog.d("PCPairingActivity", "releaseSelectionMode");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when it actually left selection mode, which lets onBackPressed decide
     * whether to consume the press.
     */
    private boolean releaseSelectionMode() {
        if (adapter != null && adapter.isSelectionMode()) {
            adapter.clearSelectionMode();
            findViewById(R.id.paired_pc_list_header).setVisibility(View.GONE);

            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        explanationText = findViewById(R.id.pairing_explanation);
        // The device name is inserted into the format strings of both the normal and the
        // empty-list explanation.
        explanationText.setText(String.format(getString(R.string.paired_pc_explanation), DeviceUtil.getDeviceName()));

        noItemExplanationText = findViewById(R.id.paired_pc_noitem_explanation);
        noItemExplanationText.setText(String.format(getString(R.string.paired_pc_noitem_explanation), DeviceUtil.getDeviceName()));

        disconnectButton = findViewById(R.id.paired_pc_disconnect);
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDisconnectDialog();
            }
        });
    }

    private void showOtpCode(String otpCode) {
        otpCodeText = findViewById(R.id.pairing_otp_code);
        otpCodeText.setText(otpCode);
        otpCodeText.setVisibility(View.VISIBLE);
    }

    private void initPairedPcList(ArrayList<PairedPcListRequest.Response.PairedPc> list) {
        // A fresh adapter holds no selection, so a reload after a disconnect always starts outside
        // selection mode.
        adapter = new PairedPcAdapter(PCPairingActivity.this, list);

        setupListView();
    }

    private void setupListView() {
        pcListView = findViewById(R.id.paired_pc_list);
        // The empty view is shown in place of the list when the adapter has no rows.
        pcListView.setEmptyView(findViewById(R.id.paired_pc_list_empty));
        pcListView.setAdapter(adapter);
        pcListView.setOnItemLongClickListener(this);
    }

    private void requestPairedPcList() {
        PairedPcListRequest req = new PairedPcListRequest(this, new ApiCallback<PairedPcListRequest.Response>() {
            @Override
            public void onResponse(PairedPcListRequest.Response response) {
                AppLog.d("PCPairingActivity", "onResponse from server" + response.toString());

                findViewById(R.id.pairing_progress_list).setVisibility(View.GONE);

                initPairedPcList(response.getPairedPcList());

                // On error the previous adapter, or none, is left as it was, and only a log line
                // is written.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiError error) {
                findViewById(R.id.pairing_progress_list).setVisibility(View.GONE);

                // hasErrorInfo tells a server-side error apart from a failure with no server
                // reply, such as no network.
                if (error.hasErrorInfo())
                    AppLog.e("PCPairingActivity", "onErrorResponse Error from server");
                else
                    AppLog.e("PCPairingActivity", "onErrorResponse Error (No Network Error)");
            }
        });

        RequestManager.getInstance().addRequest(req);
    }

    private void requestOtp() {
        OtpRequest req = new OtpRequest(this, new ApiCallback<OtpRequest.Response>() {
            @Override
            public void onResponse(OtpRequest.Response response) {
                AppLog.d("PCPairingActivity", "onResponse from server" + response.toString());

                findViewById(R.id.pairing_progress_otp).setVisibility(View.GONE);

                // Cached before display so the code survives a later layout re-inflation.
                otpCode = response.getOtpCode();
                showOtpCode(otpCode);
            }

            @Override
            public void onError(ApiError error) {
                findViewById(R.id.pairing_progress_otp).setVisibility(View.GONE);

                if (error.hasErrorInfo())
                    AppLog.e("PCPairingActivity", "onErrorResponse Error from server");
                else
                    AppLog.e("PCPairingActivity", "onErrorResponse Error (No Network Error)");
            }
        });

        RequestManager.getInstance().addRequest(req);
    }

    /**
     * Only the items selected in the adapter are sent, not every paired PC, and the cast passes
     * the selection as a raw ArrayList.
     */
    private void disconnectAllPcs() {
        PcDisconnectRequest req = new PcDisconnectRequest(this, new ApiCallback<PcDisconnectRequest.Response>() {
            @Override
            public void onResponse(PcDisconnectRequest.Response response) {
                AppLog.d("PCPairingActivity", "onResponse from server" + response.toString());

                // On success, selection mode and its header are cleared. The list items themselves
                // are then reloaded from the server.
                findViewById(R.id.paired_pc_list_header).setVisibility(View.GONE);

                adapter.clearSelectionMode();

                adapter.notifyDataSetChanged();

                requestPairedPcList();
            }

            @Override
            public void onError(ApiError error) {
                // Selection mode is left on after a failure, so the same selection can be
                // confirmed again.
                if (error.hasErrorInfo())
                    AppLog.e("PCPairingActivity", "onErrorResponse Error from server");
                else
                    AppLog.e("PCPairingActivity", "onErrorResponse Error (No Network Error)");
            }
        }, (ArrayList) adapter.getSelectedItems());

        RequestManager.getInstance().addRequest(req);
    }

    private void showDisconnectDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", REQ_CODE_DIALOG_DISCONNECT);
        // -1 is passed as the title resource id, in place of a real string id.
        args.putInt("title_id", -1);
        // The selected count fills the message's format argument; for example, with two PCs
        // selected the message is built with 2.
        args.putString("message_string", getString(R.string.paired_pc_disconnect_popup, adapter.getSelectedCount()));
        args.putInt("negative_btn_id", R.string.cancel);
        args.putInt("positive_btn_id", R.string.ok);

        // The activity is passed as the result listener, so the user's choice comes back through
        // onDialogResult with request_code 1.
        DialogHelper.show(getFragmentManager(), "GeneralDialog", args, this);
    }
}
