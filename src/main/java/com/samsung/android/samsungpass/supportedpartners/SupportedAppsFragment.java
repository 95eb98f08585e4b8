/*
 * Lists partner apps read from the local partner database, starting with sort index 0. After the
 * base class inflates the layout, onCreateView registers this fragment as the click, selection and
 * touch listener and shows the app intro. It builds the adapter right away if data is already
 * marked received; otherwise onDataReceiveComplete builds it later. Tapping a row opens the
 * installed app, or the row's download URL when the app is absent.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.supportedpartners.db.PartnerDbHelper;

public class SupportedAppsFragment extends BasePartnerFragment
        implements View.OnTouchListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        BasePartnerFragment.DataReceiveListener {

    private static final String TAG = SupportedAppsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.logDebug(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // This has to come before loadAdapter, since populateList attaches the listeners stored at
        // that moment.
        setListeners(this, this, this);
        showIntro();

        // Stays visible until populateList hides it. If data has not been received yet, it remains
        // until onDataReceiveComplete.
        mParentView.findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);
        // Set before loadAdapter, so the first database query and the spinner's initial selection
        // both use index 0.
        mSortIndex = 0;


        if (isDataReceived()) {
            loadAdapter();
        }
        return mParentView;
    }

    @Override
    public void onResume() {
        Logger2.logDebug(TAG, "onResume");
        super.onResume();
        BigDataLogger.logEvent("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base class has just rebuilt the layout, so the intro and list are bound again. The
        // existing adapter is reused, not queried again.
        if (mParentView != null) {
            showIntro();

            mParentView.findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);
            if (isDataReceived()) {
                populateList();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter item is read as a Cursor positioned on the tapped row, and both columns come
        // from that row.
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));

        Intent launchIntent;

        try {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // which ends in the "Intent is null" log instead of a launch.
            if (DeviceUtils.isPackageInstalled(packageName)) {
                launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            }
            if (launchIntent != null) {
                startActivity(launchIntent);
                // Set only after startActivity returned without throwing.
                AuthSession.setLaunchingOtherApp(true);
            } else {
                Logger2.logError(TAG, "Intent is null");
            }
        } catch (ActivityNotFoundException e) {
            Logger2.logInfo(TAG, "trying to launch non-exist package", e);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Repeats of the current index are ignored, including the spinner's own callback after
        // populateList selects mSortIndex, so the adapter re-sorts only on a real change.
        if (mSortIndex != position) {
            mAdapter.setSortOrder(position, "partnerapps");
            mSortIndex = position;
            String detail = (position == 1
                    ? "" : "");
            BigDataLogger.logEvent("", detail);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Re-applies the current order when the selection is cleared.
        mAdapter.setSortOrder(mSortIndex, "partnerapps");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Logs only when the finger lifts. Returning false leaves the spinner to handle the touch
        // as usual.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BigDataLogger.logEvent("", "");
        }
        return false;
    }

    private void loadAdapter() {
        // When the activity is invalid, nothing is queried and the progress view stays visible.
        if (!ViewUtil.isActivityInvalid(getActivity())) {
            Cursor cursor = PartnerDbHelper.getInstance()
                    .getPartnerCursor("partnerapps", mSortIndex);
            mAdapter = new PartnerAppsAdapter(getActivity(), cursor, 0);
            // Counted from the new cursor; populateList uses it to choose between the empty view
            // and the list, and to decide whether the spinner shows.
            mItemCount = mAdapter.getCount();
            populateList();
            BigDataLogger.logEvent("", mItemCount);
        } else {
            Logger2.logError(TAG, "Activity is not valid");
        }
    }

    private void showIntro() {
        mGuideImage.setImageResource(R.drawable.img_supported_apps);
        mIntro.setText(R.string.partners_introduce);
    }

    @Override
    public void onDataReceiveComplete() {
        Logger2.logDebug(TAG, "onDataReceiveComplete");
        setDataReceived(true);
        loadAdapter();
    }
}
