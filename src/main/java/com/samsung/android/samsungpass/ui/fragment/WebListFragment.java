/*
 * Shows the user's saved web sign-in entries as a list, loading them through a loader (id 0) from
 * a content provider and sorting them by title without regard to case. Each cursor the loader
 * delivers goes through handleLoadFinished, which attaches both observers, compares it with the
 * previous cursor, hands it to the adapter through onCursorChanged and then keeps it in
 * listCursor. An empty result shows an animated empty view whose text and store button depend on
 * whether the browser package is installed. Lifecycle callbacks re-inflate the layout on
 * configuration changes, restart the loader when the adapter holds a closed cursor, and release
 * listeners, loader, cursor and adapter as the fragment is torn down.
 */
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
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.helper.ResourceUtil;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.ui.adapter.WebListAdapter;
import com.samsung.android.samsungpass.common.animation.AnimationController;

public class WebListFragment extends BaseFragment
        implements DataBaseConst {

    private static final String TAG = "WebListFragment";
    private ListView listView = null;
    private WebListAdapter listAdapter = null;
    /**
     * Latest open cursor from the loader; the fragment owns it, closing it itself in
     * closeListCursor or dropping it when the data set is invalidated, and recreateView reuses it.
     */
    private Cursor listCursor = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    /**
     * Created once in initListLoader and set to null in onDestroyView, so a later onCreateView
     * builds a fresh instance and reloadListCursor does nothing while it is null.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    private TextView emptyContentText;
    private TextView emptyShortcutButton;

    private static class WebListCursorLoader extends CursorLoader {
        public WebListCursorLoader(Context context, Uri uri, String[] projection,
                                   String selection, String[] selectionArgs, String sortOrder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
        }


        /**
         * Replaces CursorLoader's reset, which would also close the loaded cursor, with a plain
         * stop; closing stays with the fragment's closeListCursor and onInvalidated handling.
         */
        @Override
        protected void onReset() {

            Logger.info("CursorLoaderTask", "onReset");

            onStopLoading();
        }
    }

    /**
     * Registered on every cursor the loader delivers; when that cursor is deactivated or closed it
     * detaches the fragment from it so the adapter never reads a dead cursor.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {

        private void clearListAdapter() {
            Logger.info(TAG, "notifyDataSetInvalidated !!");
            listAdapter.swapCursor(null);
        }

        /**
         * This method is called when the entire data set has changed, most likely
         * through a call to {@link Cursor#requery()} on a
         * {@link android.database.Cursor}.
         */
        @Override
        public void onChanged() {
            Logger.info(TAG, "onChanged");
            super.onChanged();
        }

        /**
         * This method is called when the entire data becomes invalid, most
         * likely through a call to {@link Cursor#deactivate()} or
         * {@link Cursor#close()} on a {@link Cursor}.
         */
        @Override
        public void onInvalidated() {
            Logger.info(TAG, "onInvalidated");

            // Both observers are removed and the reference dropped before the adapter is cleared,
            // so closeListCursor later finds nothing to close twice.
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
     * A null handler means onChange runs on whatever thread sends the notification; it only logs
     * and does not trigger a reload.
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
            Logger.info(TAG, "onChange - " + selfChange);
            super.onChange(selfChange);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");

        View v = inflater.inflate(R.layout.fragment_website_list, container, false);
        // The adapter starts with no cursor; rows appear only after the loader's first result
        // reaches onCursorChanged.
        listAdapter = new WebListAdapter(getActivity(), null, 0);

        setupListView(v);

        LoaderManager loaderManager = getLoaderManager();

        // The adapter must exist before this call, because initLoader can deliver an already
        // loaded cursor straight away.
        initListLoader(loaderManager);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(TAG, "onStart");

        // Checks the adapter's cursor, not listCursor, since the adapter may still hold a cursor
        // closed while the fragment was stopped.
        Cursor cursor = listAdapter.getCursor();

        if (cursor != null) {
            if (cursor.isClosed()) {
                Logger.warn(TAG, "onStart - cursor is closed.");
                // The closed cursor is swapped out first so the list stops reading it, then the
                // loader is restarted to query again.
                listAdapter.swapCursor(null);
                reloadListCursor(getLoaderManager());
            } else if (cursor.getCount() == 0) {
                // Re-evaluates the empty text, since the browser may have been installed or
                // removed while the fragment was not visible.
                updateEmptyDescription();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Inflates the layout again into the existing root so resources for the new configuration
        // apply, keeping the current cursor.
        recreateView(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreen("200");
    }

    @Override
    public void onDestroy() {
        closeListCursor();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView");

        if (listView != null) {
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            listView.setOnScrollListener(null);
            listView.setOnTouchListener(null);
        }

        // Releases loader id 0 and, with the loader's reset overridden, leaves listCursor to be
        // closed in onDestroy.
        getLoaderManager().destroyLoader(0); // release cursor from loader manager
        loaderCallbacks = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.info(TAG, "onDetach");

        if (listView != null) {
            // Unhooks the adapter from the list before dropping both references; when listView is
            // already null the adapter reference is kept.
            listView.setAdapter(null);
            listAdapter = null;
            listView = null;
        }

        super.onDetach();
    }

    /**
     * Both views are only found when setupListView ran with a list and an adapter, so until then
     * this silently does nothing.
     */
    private void updateEmptyDescription() {
        if (emptyContentText == null || emptyShortcutButton == null) {
            return;
        }
        // With the browser installed the text just explains the empty list and the button is
        // hidden; otherwise the text points to the app store and the button opens the browser's
        // store page.
        if (DeviceUtils.isPackageInstalled(DeviceUtils.getSBrowserPackageName())) {
            emptyContentText.setText(String.format(getString(R.string.no_website_description), FeaturedString.getSamsungInternet()));
            emptyShortcutButton.setVisibility(View.GONE);
        } else {
            emptyContentText.setText(String.format(getString(R.string.download_sbrowser_description), getString(R.string.app_store_name), FeaturedString.getSamsungInternet()));
            emptyShortcutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("200", "2007");
                    openSamsungAppsDetail();
                }
            });
            emptyShortcutButton.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView(boolean on) {
        // Returns quietly when called before the view exists or before setupListView found the
        // empty-state views.
        if (getView() == null || emptyContentText == null || emptyShortcutButton == null) {
            return;
        }

        View emptyView = getView().findViewById(R.id.empty);

        if (on) {
            PathLineAnimationView animationView = (PathLineAnimationView) getView().findViewById(R.id.empty_icon);
            TextView emptyTitle = (TextView) getView().findViewById(R.id.empty_title);
            // The title, description and button are handed to the animation together with the
            // icon.
            AnimationController.getInstance().play(R.raw.web_sign_in_info_no_item,
                    animationView, emptyTitle, emptyContentText, emptyShortcutButton);

            emptyView.setVisibility(View.VISIBLE);
            updateEmptyDescription();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void openSamsungAppsDetail() {

        // Opens the browser's product page through the app store's custom URI scheme; NEW_TASK
        // starts it outside this activity's task and CLEAR_TOP drops any activities above an
        // existing copy.
        Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/" + DeviceUtils.getSBrowserPackageName()));
        intent.putExtra("type", "cover");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        getActivity().startActivity(intent);
    }

    /**
     * isSame is true when the new cursor has the same row ids in the same order as the old one;
     * the list is then left at its scroll position, otherwise it jumps to the top.
     */
    private void onCursorChanged(Cursor cursor, boolean isSame) {
        Logger.info(TAG, "onCursorChanged");

        // While the fragment is being removed or detached, the list's adapter is cleared instead
        // of showing the new data.
        if (isRemoving() || getActivity() == null) {
            Logger.error(TAG, "onCursorChanged - removing or getActivity is null");
            listView.setAdapter(null);
        } else if (cursor == null || cursor.isClosed()) {
            Logger.error(TAG, "onCursorChanged - cursor is closed");
        } else if (listAdapter == null) {
            Logger.error(TAG, "onCursorChanged - mListAdapter is null");
        } else {
            // An empty cursor shows the empty view and a non-empty one hides it; the count is also
            // reported to both analytics helpers before the swap.
            showEmptyView(cursor.getCount() == 0);

            Logger.info(TAG, "onCursorChanged count: " + cursor.getCount());
            AnalyticsLogger.logEvent(getActivity(), "WSCT", Integer.toString(cursor.getCount()), -1L);
            Analytics.logEvent("2002", cursor.getCount());
            // swapCursor does not close the cursor it replaces; handleLoadFinished closes the old
            // listCursor itself after this call.
            listAdapter.swapCursor(cursor);

            if (!isSame) {
                listView.setSelection(0);
                listView.scrollTo(0, 0);
            }
        }
    }

    private void recreateView(LayoutInflater inflater, ViewGroup container) {
        container.removeAllViewsInLayout();
        // Passing the container with attachToRoot returns the container itself, so setupListView
        // searches the freshly inflated views inside it.
        View v = inflater.inflate(R.layout.fragment_website_list, container);
        if (v != null) {
            setupListView(v);
        }
        // Uses the stored listCursor with isSame false, so the rebuilt list starts at the top;
        // onCursorChanged itself ignores a null or closed cursor.
        onCursorChanged(listCursor, false);
    }

    /**
     * The header lookup runs unconditionally, while list styling, listeners and the empty-state
     * views are only set up when both the list view and the adapter are present.
     */
    private void setupListView(View v) {

        v.findViewById(R.id.list_header).setContentDescription(ResourceUtil.getString(R.string.account_info));

        listView = v.findViewById(R.id.list_view);

        if (listView != null && listAdapter != null) {
            listView.setBackgroundResource(R.color.main_window_bg);
            listView.setDivider(null);
            listView.setScrollIndicators(View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
            listView.setAdapter(listAdapter);

            if (onItemClickListener != null) {
                listView.setOnItemClickListener(onItemClickListener);
            }

            // The list view toggles this view itself when the adapter has no rows, in addition to
            // showEmptyView's explicit handling.
            listView.setEmptyView(v.findViewById(android.R.id.empty));

            listView.setCacheColorHint(getResources().getColor(R.color.main_window_bg, null));

            final ScrollView scrollView = v.findViewById(R.id.website_scroll);
            if (scrollView != null) {
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // The list sits inside a ScrollView; while a finger is down or moving the
                        // parent is told not to intercept, so the list scrolls, and on ACTION_UP
                        // the parent may intercept again; returning false lets the list still
                        // handle the touch.
                        scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                        return false;
                    }
                });
            }
            ImageView guideImage = v.findViewById(R.id.website_guide_img);
            setGuideImage(guideImage);

            emptyContentText = v.findViewById(R.id.empty_content);
            emptyShortcutButton = v.findViewById(R.id.empty_content_shortcut_button);
        }
    }

    /**
     * The listener is stored and only applied the next time setupListView runs, so it must be set
     * before the view is created or recreated.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initListLoader(final LoaderManager loaderManager) {

        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    Logger.info(TAG, "onCreateLoader");

                    // The query uses WEB_LIST_ITEM_PROJECTION with no selection, so every row the
                    // provider returns is listed.
                    Uri uri = Uri.parse("content://com.samsung.android.samsungpass.easysignin/easysignin");

                    return new WebListCursorLoader(getActivity(), uri, DataBaseConst.WEB_LIST_ITEM_PROJECTION,
                            null, null, "title COLLATE NOCASE;");
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                    handleLoadFinished(loader, data);
                }

                public void handleLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    Logger.info(TAG, "onLoadFinished");

                    if (cursor == null) {
                        Logger.error(TAG, "onLoadFinished - new cursor is NULL");
                        return;
                    }

                    // A null or closed cursor is skipped, leaving the previous listCursor and
                    // adapter contents in place.
                    if (cursor.isClosed()) {
                        Logger.warn(TAG, "onLoadFinished - new cursor is closed");
                        return;
                    }

                    // observe the latest cursor
                    try {
                        // Registering an observer twice on the same cursor throws
                        // IllegalStateException, which happens when the loader redelivers the
                        // cursor already held; it is logged and processing continues.
                        cursor.registerDataSetObserver(dataSetObserver);
                        cursor.registerContentObserver(contentObserver);
                    } catch (IllegalStateException e) {
                        Logger.error(TAG, "cursor is already registered", e);
                    }

                    // Must run before listCursor is replaced, since it compares the previous
                    // cursor with the new one.
                    boolean isSame = isCursorUpdated(listCursor, cursor);

                    onCursorChanged(cursor, isSame);

                    // The previous cursor is closed only after the adapter has switched to the new
                    // one and only if it is a different object, so a redelivered cursor stays
                    // open.
                    if (listCursor != null && !listCursor.isClosed() && listCursor != cursor) {
                        Logger.warn(TAG, "onLoadFinished - prior cursor should be closed");
                        closeListCursor();
                    }

                    listCursor = cursor;
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                    Logger.info(TAG, "onLoaderReset");
                }
            };
        }

        // Reconnects to an existing loader with id 0 and its data, or creates one through
        // onCreateLoader when none exists.
        loaderManager.initLoader(0, null, loaderCallbacks);
    }

    /**
     * Unregisters both observers before closing, so closing does not fire onInvalidated back into
     * this fragment.
     */
    private void closeListCursor() {
        Logger.info(TAG, "closeListCursor");

        if (listCursor != null) {
            listCursor.unregisterDataSetObserver(dataSetObserver);
            listCursor.unregisterContentObserver(contentObserver);
            listCursor.close();
            listCursor = null;
        }
    }

    private void reloadListCursor(LoaderManager loaderManager) {
        Logger.info(TAG, "reloadListCursor");
        if (loaderCallbacks != null) {
            loaderManager.restartLoader(0, null, loaderCallbacks);
        }
    }

    /**
     * Returns true only when both cursors are open, have equal counts and hold the same _id values
     * in the same order; old [3,5,9] and new [3,5,9] give true, new [3,9,5] stops at the second
     * row and gives false, and two empty cursors give true because isAfterLast holds at once.
     */
    private synchronized boolean isCursorUpdated(Cursor oldCursor, Cursor newCursor) {
        boolean ret = false;
        Logger.info(TAG, "isUpdate");

        if (oldCursor == null || newCursor == null || oldCursor.isClosed() || newCursor.isClosed()) {
            Logger.info(TAG, "isUpdate oldCursor or newCursor is null");
        } else if (oldCursor.getCount() != newCursor.getCount()) {
            Logger.info(TAG, "isUpdate oldCursor.getCount() : " + oldCursor.getCount()
                    + " newCursor.getCount() : " + newCursor.getCount());
        } else {

            // The _id index taken from the old cursor is also used to read the new one, since both
            // come from the same projection.
            int iId = oldCursor.getColumnIndex("_id");

            // Both cursors are left at their end or at the first mismatching row afterwards.
            oldCursor.moveToFirst();
            newCursor.moveToFirst();

            while (!oldCursor.isAfterLast() && !newCursor.isAfterLast()) {
                long oId = oldCursor.getLong(iId);
                long nId = newCursor.getLong(iId);
                if (oId != nId) {
                    Logger.info(TAG, "isUpdate return false");
                    return ret;
                }
                oldCursor.moveToNext();
                newCursor.moveToNext();
            }
            Logger.info(TAG, "isUpdate return true");
            ret = true;
        }

        return ret;
    }

    private void setGuideImage(ImageView guideImage) {
        // Tablets always get the tablet image; phones choose between a fingerprint-only image and
        // the general one based on BiometricManager.
        if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())) {
            guideImage.setImageResource(R.drawable.tablet_img_web_sign_in);
        } else {
            if (BiometricManager.getInstance().isFingerprintOnly()) {
                guideImage.setImageResource(R.drawable.img_web_sign_in_only_fp);
            } else {
                guideImage.setImageResource(R.drawable.img_web_sign_in);
            }
        }
    }
}
