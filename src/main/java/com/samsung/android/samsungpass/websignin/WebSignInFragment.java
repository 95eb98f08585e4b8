/*
 * Shows the saved sign-in entries for websites and apps, together with a guide banner, at most one
 * tip card and an empty-state view. Each onResume starts a LoadItemsTask. Off the main thread it
 * rebuilds the shared items list from the sign-in database and the autofill databases. Back on the
 * main thread it hands that list to the adapter and refreshes the empty state, the card and the
 * divider. bindViews must run before setupContent and updateEmptyState because both read the view
 * fields it fills, and onConfigurationChanged repeats that pair on a newly inflated layout.
 */
package com.samsung.android.samsungpass.websignin;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altamirasoft.path_animation.PathLineAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.animation.AnimationController;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.autofill.AutoFillDatabase;
import com.samsung.android.samsungpass.websignin.autofill.AutoFillDetailActivity;
import com.samsung.android.samsungpass.websignin.autofill.AutoFillDetailItem;
import com.samsung.android.samsungpass.websignin.autofill.IntegratedAutoFillDetailItem;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

import java.util.ArrayList;

public class WebSignInFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = WebSignInFragment.class.getSimpleName();
    private ImageView bannerImage;
    private ViewGroup cardView;
    private TextView cardDescription;
    private TextView cardTitle;
    private Button cardDownloadButton;
    private ImageButton cardCloseButton;
    private View rootView;
    private WebSignInAdapter adapter;
    private ListView listView;
    /**
     * Set to this fragment in onCreateView and handed to the list in setupListView; onDestroyView
     * clears it, so a later setupListView would install no click listener.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Shared by the background task, which clears and refills it, and the main thread, which shows
     * it; the order is the website header and sign-in rows, then the apps header and autofill
     * rows.
     */
    private ArrayList<WebSignInItem> items = new ArrayList<>();
    private ViewGroup loadingPanel;
    /**
     * Mirrors the loading panel's visibility so onConfigurationChanged can restore it on the new
     * layout.
     */
    private boolean loading;
    /**
     * The current loader; it is replaced on each resume and cancelled in onDestroyView.
     */
    private LoadItemsTask loadTask;
    private ImageView websiteDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // Inflated with attachToRoot false; the framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_website_list, container, false);
        adapter = new WebSignInAdapter(getActivity());
        // Must come before setupContent, because setupListView passes itemClickListener to the
        // list.
        setItemClickListener(this);
        bindViews();
        setupContent();
        SamsungAnalyticsLog.insertScreenView("");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // cancel(false) does not interrupt a doInBackground that is already running, but AsyncTask
        // then skips onPostExecute, so only the newest task updates the adapter.
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        // An AsyncTask can execute only once, so each resume creates a new one.
        loadTask = new LoadItemsTask();
        loadTask.execute(new Void[0]);
        SamsungAnalyticsLog.insertScreenView("");
    }

    @Override
    public void onDestroyView() {
        itemClickListener = null;
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Clearing the existing children and inflating into the same container swaps the layout in
        // place; when root is non-null, inflate attaches to it and returns that root, so rootView
        // becomes the container.
        ViewGroup viewRoot = (ViewGroup) getView();
        if (viewRoot != null) {
            viewRoot.removeAllViewsInLayout();
        }
        rootView = inflater.inflate(R.layout.fragment_website_list, viewRoot);
        if (rootView != null) {
            bindViews();
            setupContent();
            // The new layout starts with default visibility, so the spinner state is restored from
            // the flag.
            loadingPanel.setVisibility(loading ? View.VISIBLE : View.GONE);
            // The adapter object survives the re-inflation, so the new list shows the existing
            // rows; only the empty state and the card are recomputed here.
            updateEmptyState(items.isEmpty());
        }
    }

    protected void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter's count are ignored.
        if (position < adapter.getCount()) {
            Intent intent = null;
            // The types come from the loader: 1 for website sign-in rows, 2 for autofill rows and
            // 3 for integrated autofill rows. The detail item wraps the id the list reports for
            // the tapped row.
            switch (((WebSignInItem) adapter.getItem(position)).type) {
                case 1:
                    intent = new Intent(getActivity(), WebSignInDetailActivity.class);
                    intent.putExtra("detail_item", new WebSignInDetailItem(id));
                    break;
                case 2:
                    intent = new Intent(getActivity(), AutoFillDetailActivity.class);
                    intent.putExtra("detail_item", new AutoFillDetailItem(id));
                    break;
                case 3:
                    intent = new Intent(getActivity(), AutoFillDetailActivity.class);
                    intent.putExtra("detail_item", new IntegratedAutoFillDetailItem(id));
                    break;
            }
            Logger2.info(TAG, "webItemClicked, id : " + id);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Logger2.info(TAG, "trying to launch non-exist package", exception);
            }
        }
    }

    private void setupContent() {
        setGuideImage(bannerImage);
        // The banner and the list each get the tablet width adjustment.
        UiUtils.changeLayoutWidthForTablet(getActivity(), bannerImage);
        setupListView();
    }

    private void bindViews() {
        listView = rootView.findViewById(R.id.list_view);
        bannerImage = rootView.findViewById(R.id.website_guide_img);
        cardView = rootView.findViewById(R.id.card_view);
        cardDescription = rootView.findViewById(R.id.card_description);
        cardTitle = rootView.findViewById(R.id.card_title);
        cardDownloadButton = rootView.findViewById(R.id.card_download_button);
        cardCloseButton = rootView.findViewById(R.id.card_close_button);
        loadingPanel = rootView.findViewById(R.id.loading_panel);
        websiteDivider = rootView.findViewById(R.id.website_divider);
        // When DeviceUtils.isEnabledShowButtonBG() is true, both card buttons get the
        // show_button_background drawable.
        if (DeviceUtils.isEnabledShowButtonBG()) {
            cardCloseButton.setBackgroundResource(R.drawable.show_button_background);
            cardDownloadButton.setBackgroundResource(R.drawable.show_button_background);
        }
    }

    private void setupListView() {
        // Guarded so that a layout without the list, or a call made before the adapter exists, is
        // skipped.
        if (listView != null && adapter != null) {
            listView.setBackgroundResource(R.color.main_window_bg);
            listView.setDivider(null);
            listView.setScrollIndicators(View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
            listView.setOnItemClickListener(itemClickListener);
            // The cache colour hint matches the list background, so scrolling draws the same
            // colour.
            listView.setCacheColorHint(getResources().getColor(R.color.main_window_bg, null));
            listView.setAdapter(adapter);
            UiUtils.changeLayoutWidthForTablet(getActivity(), listView);
        }
    }

    private void setGuideImage(ImageView image) {
        // Fingerprint-only devices get their own banner image.
        if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
            image.setImageResource(R.drawable.img_web_sign_in_only_fp);
        } else {
            image.setImageResource(R.drawable.img_web_sign_in);
        }
    }

    private void updateEmptyState(boolean empty) {
        updateCards(empty);
        // The divider is visible only when the list is empty; otherwise it is INVISIBLE, so it
        // still takes up layout space.
        setDividerVisible(empty);
        ScrollView empty_layout = rootView.findViewById(R.id.empty);
        TextView empty_title = rootView.findViewById(R.id.empty_title);
        // The empty view sets its title text and plays the no-item animation on the icon and title
        // before it is shown; a non-empty list only hides the view.
        if (empty) {
            PathLineAnimationView pathLineAnimationView = rootView.findViewById(R.id.empty_icon);
            empty_title.setText(getText(R.string.no_website_list));
            AnimationController.getInstance().play(R.raw.web_sign_in_info_no_item, pathLineAnimationView, empty_title);
            empty_layout.setVisibility(View.VISIBLE);
            return;
        }
        empty_layout.setVisibility(View.GONE);
    }

    private void updateCards(boolean noItems) {
        if (cardView != null) {
            boolean showAutoFillCard;
            boolean showBrowserCard;
            boolean showAddCard;
            // The autofill tip applies only when autofill is installed, not yet activated and not
            // dismissed before.
            if (!DeviceUtils.isAutofillInstalled() || DeviceUtils.isAutofillActivated()
                    || SPassPref.getBoolean("key_16_boolean__dnt_show_activate_autofill")) {
                showAutoFillCard = false;
            } else {
                showAutoFillCard = true;
            }
            // The browser tip applies only when the browser package is missing, the store app is
            // installed and the tip was not dismissed before.
            if (DeviceUtils.isPackageInstalled(DeviceUtils.getSBrowserPackageName())
                    || SPassPref.getBoolean("key_16_boolean__dnt_show_download_browser")
                    || !DeviceUtils.isGalaxyAppsInstalled()) {
                showBrowserCard = false;
            } else {
                showBrowserCard = true;
            }
            // The add-entry tip applies only when there are no items and it was not dismissed
            // before.
            if (!noItems || SPassPref.getBoolean("key_16_boolean__dnt_show_add_webitem")) {
                showAddCard = false;
            } else {
                showAddCard = true;
            }
            // At most one card is shown, in priority order autofill, then browser, then add-entry.
            // For example, with autofill installed but inactive and the browser missing, both tips
            // qualify, but only the autofill card appears.
            if (showAutoFillCard) {
                cardTitle.setText(R.string.tip_card_help_auto_fill_title);
                cardDescription.setText(String.format(getString(R.string.tip_card_activate_autofill_service_card_description), new Object[]{FeaturedString.getAppName()}));
                cardDownloadButton.setText(R.string.tip_card_action_settings);
                cardView.setVisibility(View.VISIBLE);
                cardDownloadButton.setVisibility(View.VISIBLE);
            } else if (showBrowserCard) {
                cardTitle.setText(String.format(getString(R.string.samsung_internet_card_title), new Object[]{FeaturedString.getSamsungInternet()}));
                cardDescription.setText(String.format(getString(R.string.download_sbrowser_description), new Object[]{FeaturedString.getAppName(), FeaturedString.getSamsungInternet()}));
                cardDownloadButton.setText(R.string.download);
                cardView.setVisibility(View.VISIBLE);
                cardDownloadButton.setVisibility(View.VISIBLE);
            } else if (showAddCard) {
                cardTitle.setText(getString(R.string.add_account_card_title));
                if (DeviceUtils.isAutofillInstalled()) {
                    cardDescription.setText(String.format(getString(R.string.add_signin_info_autofill_card_description), new Object[]{FeaturedString.getSamsungInternet(), FeaturedString.getAppName()}));
                } else {
                    cardDescription.setText(String.format(getString(R.string.add_signin_info_card_description), new Object[]{FeaturedString.getSamsungInternet(), FeaturedString.getAppName()}));
                }
                cardView.setVisibility(View.VISIBLE);
                // The add-entry card has no action, so its button is hidden.
                cardDownloadButton.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.GONE);
            }
            // Final copies let the anonymous listeners capture this call's choice; each call
            // replaces both listeners, so they always match the card shown now.
            final boolean bool = showAutoFillCard;
            final boolean bool2 = showBrowserCard;
            final boolean bool3 = showAddCard;
            // Closing a card stores that it should not be shown again
            cardCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the shown card's flag is stored. Closing the autofill card in the
                    // example above makes the next updateCards show the browser card instead.
                    if (bool) {
                        SPassPref.set("key_16_boolean__dnt_show_activate_autofill", true);
                    } else if (bool2) {
                        SPassPref.set("key_16_boolean__dnt_show_download_browser", true);
                    } else if (bool3) {
                        SPassPref.set("key_16_boolean__dnt_show_add_webitem", true);
                    }
                    // The card is hidden right away instead of waiting for the next updateCards.
                    WebSignInFragment.this.cardView.setVisibility(View.GONE);
                }
            });
            cardDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action depends on the card: the autofill card opens the system request
                    // to set this package as the autofill service, and the browser card opens the
                    // store page. The add-entry card hides this button, so neither branch runs for
                    // it.
                    if (bool) {
                        Intent intent = new Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE");
                        // The package URI names this app as the service to set.
                        intent.setData(Uri.fromParts("package", WebSignInFragment.this.getActivity().getPackageName(), null));
                        try {
                            WebSignInFragment.this.startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            Logger2.error(WebSignInFragment.TAG, "activity not found: " + exception);
                        }
                    } else if (bool2) {
                        SamsungAnalyticsLog.insertEvent("", "");
                        WebSignInFragment.this.openStoreProductDetail();
                    }
                }
            });
        }
    }

    public void setDividerVisible(boolean visible) {
        if (websiteDivider != null) {
            websiteDivider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    private void openStoreProductDetail() {
        Intent detailIntent = new Intent();
        // The store's product-detail URI is built from the browser package name.
        detailIntent.setData(Uri.parse("samsungapps://ProductDetail/" + DeviceUtils.getSBrowserPackageName()));
        detailIntent.putExtra("type", "cover");
        // The page opens in a new task, clears any matching activity above it, and may reach
        // stopped packages.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            startActivity(detailIntent);
        } catch (ActivityNotFoundException exception) {
            Logger2.error(TAG, "activity not found: " + exception);
        }
    }

    private void showLoading() {
        // The flag is changed together with the panel so that both stay consistent.
        loadingPanel.setVisibility(View.VISIBLE);
        loading = true;
    }

    private void hideLoading() {
        loadingPanel.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * An inner class, so it reads and writes the fragment's items, adapter and views directly.
     */
    private class LoadItemsTask extends AsyncTask<Void, Void, Void> {
        private LoadItemsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner appears only when there is nothing to show yet; a reload after the first
            // one keeps the old rows visible while new data loads.
            if (items.isEmpty()) {
                showLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread and touches only the databases and the items list, not the
            // views.
            doLoad(voids);
            return null;
        }

        protected void doLoad(Void... voids) {
            reloadItems();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so view updates are allowed here.
            onLoaded(aVoid);
        }

        protected void onLoaded(Void aVoid) {
            // The spinner is hidden before the results are applied.
            hideLoading();
            if (!isCancelled()) {
                // The adapter receives the same list object this task fills.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                UiUtils.changeLayoutWidthForTablet(getActivity(), listView);
                // The empty state, card and divider are refreshed from the new count; a list that
                // holds only headers is not empty here.
                updateEmptyState(items.size() == 0);
            }
        }

        private ArrayList<WebSignInItem> loadSignInItems() {
            // Rows from this cursor become type 1 items.
            Cursor c = SignInDatabase.getInstance(WebSignInFragment.this.getContext()).queryWebSignInItems();
            ArrayList<WebSignInItem> signInItems = new ArrayList<>();
            // A null cursor records a count of 0 and returns an empty list.
            if (c == null) {
                SamsungAnalyticsLog.insertEvent("", 0);
            } else {
                // A header row with id -1, type 0 and no username or favicon is added only when
                // the cursor has rows.
                if (c.getCount() > 0) {
                    signInItems.add(new WebSignInItem(-1, WebSignInFragment.this.getString(R.string.websignin_header_websites_title), null, null, 0));
                }
                while (c.moveToNext()) {
                    // Columns are looked up by name for each row.
                    String appName = c.getString(c.getColumnIndex("title"));
                    long id = c.getLong(c.getColumnIndex("_id"));
                    // The stored username is passed through FrameworkUtils.simpleDecrypt before it
                    // goes into the item; the favicon blob is passed on unchanged.
                    String username = FrameworkUtils.simpleDecrypt(c.getString(c.getColumnIndex("username_value")));
                    signInItems.add(new WebSignInItem(id, appName, username, c.getBlob(c.getColumnIndex("favicon")), 1));
                }
                // The cursor is closed only after every row has been read.
                c.close();
                // The count includes the header: two stored sign-ins give 3.
                SamsungAnalyticsLog.insertEvent("", signInItems.size());
            }
            return signInItems;
        }

        private ArrayList<WebSignInItem> loadAutoFillItems() {
            // Two sources feed one section: autofill rows become type 2 and integrated rows type
            // 3.
            Cursor autoFillCursor = AutoFillDatabase.getInstance().queryAutoFillItems();
            Cursor integratedCursor = SignInDatabase.getInstance(WebSignInFragment.this.getContext()).queryIntegratedAutoFillItems();
            ArrayList<WebSignInItem> signInItems = new ArrayList<>();
            // The empty path runs only when both cursors are null; if only one is null, the other
            // is still read.
            if (autoFillCursor == null && integratedCursor == null) {
                SamsungAnalyticsLog.insertEvent("", 0);
            } else {
                // One shared apps header appears when either cursor has rows. For example, 1
                // autofill row and 0 integrated rows give the header plus 1 item.
                if ((autoFillCursor != null && autoFillCursor.getCount() > 0) || (integratedCursor != null && integratedCursor.getCount() > 0)) {
                    signInItems.add(new WebSignInItem(-1, WebSignInFragment.this.getString(R.string.websignin_header_apps_title), null, null, 0));
                }
                if (autoFillCursor != null) {
                    while (autoFillCursor.moveToNext()) {
                        String appName = autoFillCursor.getString(autoFillCursor.getColumnIndex("title"));
                        long id = autoFillCursor.getLong(autoFillCursor.getColumnIndex("_id"));
                        String username = FrameworkUtils.simpleDecrypt(autoFillCursor.getString(autoFillCursor.getColumnIndex("username_value")));
                        signInItems.add(new WebSignInItem(id, appName, username, autoFillCursor.getBlob(autoFillCursor.getColumnIndex("favicon")), 2));
                    }
                    // Each non-null cursor is closed after it is read, independently of the other.
                    autoFillCursor.close();
                }
                if (integratedCursor != null) {
                    while (integratedCursor.moveToNext()) {
                        String appName = integratedCursor.getString(integratedCursor.getColumnIndex("title"));
                        long id = integratedCursor.getLong(integratedCursor.getColumnIndex("_id"));
                        String username = FrameworkUtils.simpleDecrypt(integratedCursor.getString(integratedCursor.getColumnIndex("username_value")));
                        signInItems.add(new WebSignInItem(id, appName, username, integratedCursor.getBlob(integratedCursor.getColumnIndex("favicon")), 3));
                    }
                    integratedCursor.close();
                }
                // The count includes the header when there is one.
                SamsungAnalyticsLog.insertEvent("", signInItems.size());
            }
            return signInItems;
        }

        private void reloadItems() {
            // Clearing first makes each load a full replacement. With 2 sign-ins and 1 autofill
            // row, items becomes header, 2 sign-ins, header, 1 autofill row: 5 entries.
            items.clear();
            items.addAll(loadSignInItems());
            items.addAll(loadAutoFillItems());
        }
    }
}
