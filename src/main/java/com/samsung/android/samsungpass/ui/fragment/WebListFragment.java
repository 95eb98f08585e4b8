package com.samsung.android.samsungpass.ui.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altamirasoft.path_animation.PathLineAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.SPassApplication;
import com.samsung.android.samsungpass.util.AppLogger;
import com.samsung.android.samsungpass.util.Analytics;
import com.samsung.android.samsungpass.util.BrowserInfo;
import com.samsung.android.samsungpass.util.DeviceFeatures;
import com.samsung.android.samsungpass.util.StatisticsLogger;
import com.samsung.android.samsungpass.util.StringUtil;
import com.samsung.android.samsungpass.util.biometric.BiometricAuthManager;
import com.samsung.android.samsungpass.db.EasySignInContract;
import com.samsung.android.samsungpass.device.TabletDetector;
import com.samsung.android.samsungpass.ui.adapter.WebListAdapter;
import com.samsung.android.samsungpass.ui.view.EmptyViewAnimator;

public class WebListFragment extends BaseFragment
        implements EasySignInContract {

    private static final String TAG = "WebListFragment";
    private ListView listView = null;
    private WebListAdapter listAdapter = null;
    private Cursor listCursor = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    private TextView emptyContentText;
    private TextView emptyShortcutButton;

    /**
     * Cursor loader whose reset only stops loading. The cursor stays open, so closing it is left
     * to the fragment through closeListCursor.
     */
    private static class WebListCursorLoader extends CursorLoader {
        public WebListCursorLoader(Context context, Uri uri, String[] projection,
                                   String selection, String[] selectionArgs, String sortOrder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
        }


        /**
         * Replaces the default reset, which would close the delivered cursor while the adapter may
         * still hold it.
         */
        @Override
        protected void onReset() {

            AppLogger.info("CursorLoaderTask", "onReset");

            onStopLoading();
        }
    }

    private final DataSetObserver dataSetObserver = new DataSetObserver() {

        private void clearListAdapter() {
            AppLogger.info(TAG, "notifyDataSetInvalidated !!");
            listAdapter.swapCursor(null);
        }

        /**
         * This method is called when the entire data set has changed, most likely
         * through a call to {@link Cursor#requery()} on a
         * {@link android.database.Cursor}.
         */
        @Override
        public void onChanged() {
            AppLogger.info(TAG, "onChanged");
            super.onChanged();
        }

        /**
         * This method is called when the entire data becomes invalid, most
         * likely through a call to {@link Cursor#deactivate()} or
         * {@link Cursor#close()} on a {@link Cursor}.
         */
        @Override
        public void onInvalidated() {
            AppLogger.info(TAG, "onInvalidated");

            if (listCursor != null) {
                listCursor.unregisterDataSetObserver(this);
                listCursor.unregisterContentObserver(contentObserver);
                listCursor = null;
            }
            clearListAdapter();
            super.onInvalidated();
        }
    };

    /**
     * A null handler means onChange runs on whichever thread sends the notification. This only
     * logs; reloading is left to the loader.
     */
    private final ContentObserver contentObserver = new ContentObserver(null) {
        /**
         * This method is called when a content change occurs.
         * <p>
         * Subclasses should override this method to handle content changes.
         * </p>
         *
         * @param selfChange True if this is a self-change notification.
         */
        @Override
        public void onChange(boolean selfChange) {
            AppLogger.info(TAG, "onChange - " + selfChange);
            super.onChange(selfChange);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.info(TAG, "onCreateView");

        View v = inflater.inflate(R.layout.fragment_website_list, container, false);
        listAdapter = new WebListAdapter(getActivity(), null, 0);

        setupListView(v);

        LoaderManager loaderManager = getLoaderManager();

        initListLoader(loaderManager);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.info(TAG, "onStart");

        // A cursor closed while the fragment was stopped is replaced by restarting loader 0. An
        // empty list re-reads the browser install state so the empty text matches it.
        Cursor cursor = listAdapter.getCursor();

        if (cursor != null) {
            if (cursor.getCount() == 0) {
                updateEmptyDescription();
            }

            if (cursor.isClosed()) {
                AppLogger.warn(TAG, "onStart - cursor is closed.");
                listAdapter.swapCursor(null);
                reloadListCursor(getLoaderManager());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflates into the existing root so the layout for the new configuration is used, then
        // reapplies the current cursor.
        recreateView(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.sendScreenView("200");
    }

    @Override
    public void onDestroy() {
        closeListCursor();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        AppLogger.info(TAG, "onDestroyView");

        if (listView != null) {
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            listView.setOnScrollListener(null);
            listView.setOnTouchListener(null);
        }

        // Loader id 0 is the same id used by initLoader and restartLoader. Clearing the callbacks
        // makes reloadListCursor a no-op until onCreateView builds new ones.
        getLoaderManager().destroyLoader(0); // release cursor from loader manager
        loaderCallbacks = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLogger.info(TAG, "onDetach");

        // The adapter is dropped only when a list view exists; otherwise listAdapter keeps its
        // value.
        if (listView != null) {
            listView.setAdapter(null);
            listAdapter = null;
            listView = null;
        }

        super.onDetach();
    }

    private void updateEmptyDescription() {
        // These views are set only by a successful setupListView, so before that this does
        // nothing.
        if (emptyContentText == null || emptyShortcutButton == null) {
            return;
        }
        if (DeviceFeatures.isPackageInstalled(DeviceFeatures.getBrowserPackageName())) {
            emptyContentText.setText(String.format(getString(R.string.no_website_description), BrowserInfo.getBrowserName()));
            emptyShortcutButton.setVisibility(View.GONE);
        } else {
            emptyContentText.setText(String.format(getString(R.string.download_sbrowser_description), BrowserInfo.getStoreName(), BrowserInfo.getBrowserName()));
            emptyShortcutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.sendEvent("200", "2007");
                    openSamsungAppsDetail();
                }
            });
            emptyShortcutButton.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView(boolean on) {
        // Nothing is shown until the view exists and setupListView has found the empty-state
        // views.
        if (getView() == null || emptyContentText == null || emptyShortcutButton == null) {
            return;
        }

        LinearLayout emptyView = (LinearLayout) getView().findViewById(R.id.empty);

        if (on) {
            PathLineAnimationView animationView = (PathLineAnimationView) getView().findViewById(R.id.empty_icon);
            TextView emptyTitle = (TextView) getView().findViewById(R.id.empty_title);
            EmptyViewAnimator.getInstance().playAnimation(R.raw.web_sign_in_info_no_item,
                    animationView, emptyTitle, emptyContentText, emptyShortcutButton);

            emptyView.setVisibility(View.VISIBLE);
            updateEmptyDescription();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void openSamsungAppsDetail() {

        Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/" + DeviceFeatures.getBrowserPackageName()));
        intent.putExtra("type", "cover");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        getActivity().startActivity(intent);
    }

    private void onCursorChanged(Cursor cursor, boolean isSame) {
        AppLogger.info(TAG, "onCursorChanged");

        // Order of checks: a detaching fragment unbinds the list, and a null or closed cursor is
        // ignored so the adapter never swaps to an unreadable cursor.
        if (isRemoving() || getActivity() == null) {
            AppLogger.error(TAG, "onCursorChanged - removing or getActivity is null");
            listView.setAdapter(null);
        } else if (cursor == null || cursor.isClosed()) {
            AppLogger.error(TAG, "onCursorChanged - cursor is closed");
        } else if (listAdapter == null) {
            AppLogger.error(TAG, "onCursorChanged - mListAdapter is null");
        } else {
            showEmptyView(cursor.getCount() == 0);

            AppLogger.info(TAG, "onCursorChanged count: " + cursor.getCount());
            StatisticsLogger.insertLog(getActivity(), "WSCT", Integer.toString(cursor.getCount()), -1L);
            Analytics.sendEventValue("2002", cursor.getCount());
            listAdapter.swapCursor(cursor);

            // A cursor with a different id sequence resets the list to the top; an identical one
            // keeps the scroll position.
            if (!isSame) {
                listView.setSelection(0);
                listView.scrollTo(0, 0);
            }
        }
    }

    private void recreateView(LayoutInflater inflater, ViewGroup container) {
        container.removeAllViewsInLayout();
        View v = inflater.inflate(R.layout.fragment_website_list, container);
        if (v != null) {
            setupListView(v);
        }
        // isSame is false, so a configuration change always scrolls back to the top. A null
        // listCursor leaves the new list without data.
        onCursorChanged(listCursor, false);
    }

    private void setupListView(View v) {

        v.findViewById(R.id.list_header).setContentDescription(StringUtil.getString(R.string.account_info));

        listView = (ListView) v.findViewById(R.id.list_view);

        if (listView != null && listAdapter != null) {
            listView.setBackgroundResource(R.color.main_window_bg);
            listView.setDivider(null);
            listView.setScrollIndicators(View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
            listView.setAdapter(listAdapter);

            if (onItemClickListener != null) {
                listView.setOnItemClickListener(onItemClickListener);
            }

            listView.setEmptyView(v.findViewById(android.R.id.empty));

            listView.setCacheColorHint(Color.RED);

            final ScrollView scrollView = (ScrollView) v.findViewById(R.id.website_scroll);
            if (scrollView != null) {
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // While a finger is down or moving, the outer ScrollView may not take the
                        // gesture, so the list scrolls itself. On ACTION_UP the parent gets it
                        // back. Returning false lets the list still handle the event.
                        scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                        return false;
                    }
                });
            }
            ImageView guideImage = (ImageView) v.findViewById(R.id.website_guide_img);
            setGuideImage(guideImage);

            emptyContentText = (TextView) v.findViewById(R.id.empty_content);
            emptyShortcutButton = (TextView) v.findViewById(R.id.empty_content_shortcut_button);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initListLoader(final LoaderManager loaderManager) {

        // The callbacks are kept across calls. initLoader reconnects to an existing loader 0
        // instead of starting a new query.
        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    AppLogger.info(TAG, "onCreateLoader");

                    Uri uri = Uri.parse("content://com.samsung.android.samsungpass.easysignin/easysignin");

                    // Rows are sorted by title, ignoring letter case.
                    return new WebListCursorLoader(getActivity(), uri, EasySignInContract.PROJECTION,
                            null, null, "title COLLATE NOCASE;");
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                    handleLoadFinished(loader, data);
                }

                public void handleLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    AppLogger.info(TAG, "onLoadFinished");

                    if (cursor == null) {
                        AppLogger.error(TAG, "onLoadFinished - new cursor is NULL");
                        return;
                    }

                    if (cursor.isClosed()) {
                        AppLogger.warn(TAG, "onLoadFinished - new cursor is closed");
                        return;
                    }

                    // observe the latest cursor
                    try {
                        cursor.registerDataSetObserver(dataSetObserver);
                        cursor.registerContentObserver(contentObserver);
                    } catch (IllegalStateException e) {
                        AppLogger.exception(TAG, "cursor is already registered", e);
                    }

                    // Compared before the prior cursor is closed, since the comparison reads both.
                    boolean isSame = isCursorUpdated(listCursor, cursor);

                    // The adapter moves to the new cursor before the old one is closed, so it
                    // never holds a closed cursor.
                    onCursorChanged(cursor, isSame);

                    // The prior cursor is closed only if it differs from the new one. Assigning
                    // listCursor must follow, because closeListCursor sets it to null.
                    if (listCursor != null && !listCursor.isClosed() && listCursor != cursor) {
                        AppLogger.warn(TAG, "onLoadFinished - prior cursor should be closed");
                        closeListCursor();
                    }

                    listCursor = cursor;
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                    AppLogger.info(TAG, "onLoaderReset");
                }
            };
        }

        loaderManager.initLoader(0, null, loaderCallbacks);
    }

    /**
     * Observers are unregistered before close so onInvalidated does not fire for this fragment's
     * own close.
     */
    private void closeListCursor() {
        AppLogger.info(TAG, "closeListCursor");

        if (listCursor != null) {
            listCursor.unregisterDataSetObserver(dataSetObserver);
            listCursor.unregisterContentObserver(contentObserver);
            listCursor.close();
            listCursor = null;
        }
    }

    private void reloadListCursor(LoaderManager loaderManager) {
        AppLogger.info(TAG, "reloadListCursor");
        if (loaderCallbacks != null) {
            loaderManager.restartLoader(0, null, loaderCallbacks);
        }
    }

    /**
     * Returns true only when both cursors are open, have the same count, and list the same _id
     * values in the same order. For example, ids 3,5,9 against 3,5,9 give true; 3,9,5 gives false.
     * Two empty cursors give true. The _id column index is taken from the old cursor and used for
     * both, which relies on both sharing one projection. Both cursors are left moved from their
     * starting rows.
     */
    private synchronized boolean isCursorUpdated(Cursor oldCursor, Cursor newCursor) {
        boolean ret = false;
        AppLogger.info(TAG, "isUpdate");

        if (oldCursor == null || newCursor == null || oldCursor.isClosed() || newCursor.isClosed()) {
            AppLogger.info(TAG, "isUpdate oldCursor or newCursor is null");
        } else if (oldCursor.getCount() != newCursor.getCount()) {
            AppLogger.info(TAG, "isUpdate oldCursor.getCount() : " + oldCursor.getCount()
                    + " newCursor.getCount() : " + newCursor.getCount());
        } else {

            int iId = oldCursor.getColumnIndex("_id");

            oldCursor.moveToFirst();
            newCursor.moveToFirst();

            while (!oldCursor.isAfterLast() && !newCursor.isAfterLast()) {
                long oId = oldCursor.getLong(iId);
                long nId = newCursor.getLong(iId);
                if (oId != nId) {
                    AppLogger.info(TAG, "isUpdate return false");
                    return ret;
                }
                oldCursor.moveToNext();
                newCursor.moveToNext();
            }
            AppLogger.info(TAG, "isUpdate return true");
            ret = true;
        }

        return ret;
    }

    private void setGuideImage(ImageView guideImage) {
        // Tablets always get the tablet image; on phones the image depends on whether fingerprint
        // is the only biometric.
        if (TabletDetector.isTablet(SPassApplication.getAppContext())) {
            guideImage.setImageResource(R.drawable.tablet_img_web_sign_in);
        } else {
            if (BiometricAuthManager.getInstance().isFingerprintOnly()) {
                guideImage.setImageResource(R.drawable.img_web_sign_in_only_fp);
            } else {
                guideImage.setImageResource(R.drawable.img_web_sign_in);
            }
        }
    }
}
