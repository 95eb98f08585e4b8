/*
 * Shows the Samsung Pay UPI address detail and lets the user delete it. onCreate inflates the
 * layout, reads the optional detail_item parcel, wires the bottom navigation, fills the title text
 * and sets up the action bar. Toolbar and bottom-navigation taps both go through
 * performMenuItemAction. Delete asks for confirmation, and on the positive button it has
 * SamsungPayUPIManager update the VPA status with true and closes the screen.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormUPIItem;
import com.samsung.android.samsungpass.websignin.samsungpayupi.SamsungPayUPIManager;

public class AutoFillFormSamsungPayActivity extends SPassLockBaseActivity {
    public static final String TAG = AutoFillFormSamsungPayActivity.class.getSimpleName();
    private TextView UPI;
    private AutoFillFormUPIItem mDetailItem;
    /**
     * Returns false so the tapped bottom-navigation item is not shown as selected; the action
     * still runs.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener =
            item -> {
                performMenuItemAction(item);
                return false;
            };
    private BottomNavigationView bottomNavigationView;


    /**
     * Only a positive-button result deletes; a null result or any other button leaves the address
     * alone.
     */
    private void createDeleteUpiPopUp() {
        Bundle args = DialogFactory.createDialogBundle(44,
                -1, null, getString(R.string.delete_upi),
                R.string.cancel,
                R.string.action_delete);
        DialogFactory.show(getSupportFragmentManager(),
                "GeneralDialog", args,
                (dialog, result) -> {
                    if (result != null) {
                        if (result.getInt("result_code")
                                == DialogInterface.BUTTON_POSITIVE) {
                            deleteUPIItem();
                        }
                    }
                });
    }

    /**
     * Finishes right after the status update without waiting for any result from it.
     */
    private void deleteUPIItem() {
        AppLog.i(TAG, "deleteUPIItem: ");
        SamsungPayUPIManager.getInstance().updateVPAStatus(true);
        finish();
    }

    /**
     * Without detail_item, mDetailItem stays null and updateView leaves the title text as
     * inflated.
     */
    private void initData() {
        AppLog.i(TAG, "initData: ");
        Bundle bundle = getIntent().getExtras();
        if (getIntent().hasExtra("detail_item")) {
            mDetailItem = (AutoFillFormUPIItem) bundle.getParcelable("detail_item");
        }
    }

    private void initView() {
        AppLog.i(TAG, "initView: ");
        UPI = findViewById(R.id.autofill_form_view_item_upi_title);
        bottomNavigationView = findViewById(R.id.bottom_navigation_samsung_pay);
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
    }

    private void updateActionBar() {
        AppLog.i(TAG, "updateActionBar: ");
        UiUtils.setSupportActionBar(this);
        UiUtils.setActionTitle(this,
                SamsungPassApplicationContext.getApplicationContext().getString(R.string.upi_payment_address));
    }

    private void updateView() {
        AppLog.i(TAG, "updateView: ");
        if (mDetailItem == null) {
            AppLog.i(TAG, "updateView mDetailItem is null");
            return;
        }
        UPI.setText(mDetailItem.getUPI());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must precede the findViewById calls in initView, and initData must
        // precede updateView, which reads mDetailItem.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_autofill_form_upi);
        initData();
        initView();
        updateView();
        updateActionBar();
        UiUtils.setStatusbarForLandscape(this);
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        // When the referrer host equals the package from DeviceFeature.getHoneyboardPackageName,
        // requestSkipAuth is called.
        if (getReferrer() != null
                && DeviceFeature.getHoneyboardPackageName().equals(getReferrer().getHost())) {
            requestSkipAuth();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action is handled first, and then the base class processes the same item.
        performMenuItemAction(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the toolbar and the bottom navigation: home goes back, cancel just finishes,
     * delete asks for confirmation, and other ids are ignored.
     */
    public void performMenuItemAction(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.samsung_pay_menu_cancel) {
            finish();
        } else if (itemId == R.id.samsung_pay_menu_delete) {
            createDeleteUpiPopUp();
        }

    }
}
