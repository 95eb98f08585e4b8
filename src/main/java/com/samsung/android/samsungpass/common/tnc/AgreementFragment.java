/*
 * Runs a terms-and-agreements screen: it lists agreement items with checkboxes, lets the user open
 * any item's full text, and, when Next is pressed, records the downloaded versions as agreed and
 * tells the host activity. onCreateView builds the views and shows a loading indicator, then asks
 * TncManager for the items. arrangeAgreementData reorders the result into display rows and seeds
 * checkedStates, and AgreementAdapter binds those rows to the list. The screen switches between a
 * list page (state 1) and a detail page (state 2) through showPage, and every back path returns to
 * the list before leaving. Checkbox clicks write to checkedStates, and updateAllChecked keeps the
 * all-checkbox and the Next button in step with it.
 */
package com.samsung.android.samsungpass.common.tnc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.BaseFragment;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.intro.IntroActivity;
import com.samsung.android.samsungpass.intro.agreement.AgreementStateListener;
import com.samsung.android.samsungpass.main.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AgreementFragment extends BaseFragment implements View.OnClickListener, IntroActivity.BackPressListener, MainActivity.BackHandler {
    private static final String TAG;

    /**
     * The page now shown: 2 is the detail page of one item, and any other value is the list. Only
     * showPage writes it; onBack and restoreCheckState read it.
     */
    private int currentState = 1;

    /**
     * Holds one entry per agreement type that carries a checkbox, keyed by type, with insertion
     * order kept. arrangeAgreementData fills it with false values. Next is enabled only when
     * updateAllChecked finds every value true.
     */
    private Map<String, Boolean> checkedStates = new LinkedHashMap<>();

    private WebView webView;
    private ListView conditionList;
    private Button nextButton;
    private ProgressBar loadingView;
    private ScrollView scrollView;
    private TextView termsText;
    private RelativeLayout agreementLayout;
    private CheckBox allCheckBox;
    private View rootView;
    private AgreementStateListener stateListener;

    /**
     * Created in showAgreements with the item count as capacity, then filled by getView as rows
     * bind. It stays null until data arrives, and registerCheckBox and setAllItemsChecked both
     * tolerate that.
     */
    private ArrayList<CheckBox> checkBoxes;
    /**
     * Read only in onCreateView, so setNeedAcceptNewTos must be called before the view is created
     * for the dialog to appear.
     */
    private boolean needNewTos = false;
    private AgreementAdapter adapter;

    /**
     * Created with the fragment, so its Runnables run on that thread's looper; onClick uses it to
     * re-enable Next after a delay.
     */
    private final Handler handler = new Handler();

    static {
        TAG = AgreementFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate : " + savedInstanceState);
        // A fragment restored from saved state removes itself instead of rebuilding its screen.
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        if (savedInstanceState != null) {
            removeSelf();
        }
        setHasOptionsMenu(true);
    }

    private void removeSelf() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Logger2.info(TAG, "onCreateOptionsMenu");
        // Drops any items the activity or other fragments put in the options menu, so this screen
        // shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // The screen is locked to portrait while this view exists.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewUtil.setTitle(getActivity(), AccountInfo.getAppName());
        rootView = inflater.inflate(R.layout.fragment_tnc_agreement, container, false);

        loadingView = rootView.findViewById(R.id.loading_view);
        // The spinner stays up until the load callback hides it. Next starts disabled and the list
        // page is shown, so nothing can be accepted before data arrives.
        loadingView.setVisibility(View.VISIBLE);

        setupViews();
        setNextButtonEnabled(false);
        showPage(1, null);

        registerCallback();
        TncManager.getInstance().loadAgreements(getActivity(), new TncManager.AgreementLoadListener() {
            @Override
            public void onLoaded(Map<String, TncManager.AgreementItem> agreementItems) {
                Logger2.info(TAG, "Agreement data load completed? " + (agreementItems != null));

                // The load can finish after the fragment has detached. In that case there is no
                // activity to draw into, so the result is dropped.
                if (getActivity() == null) {
                    Logger2.error(TAG, "already destroyed");
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // A null result only hides the spinner and leaves the list empty, with Next still
                // disabled.
                if (agreementItems != null) {
                    showAgreements(arrangeAgreementData(agreementItems));
                }
            }
        });
        // The new-terms dialog is requested right after the load starts and does not wait for its
        // result.
        if (needNewTos) {
            showNewTosDialog();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the host activity has implemented stateListener callback interface
        try {
            // A host that does not implement AgreementStateListener fails here at attach time
            // rather than later in onClick.
            stateListener = (AgreementStateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AgreementStateListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BigDataLogger.logScreen("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.info(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The all-checkbox's visibility and checked state are read before re-inflating, because
        // inflating replaces that view and every other view field.
        int visibility = allCheckBox.getVisibility();
        boolean isChecked = allCheckBox.isChecked();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup container = (ViewGroup) getView();

        if (container != null) {
            container.removeAllViewsInLayout();
        }

        // With a non-null container, inflate attaches the new layout and returns the container
        // itself, so rootView becomes the fragment's root view group.
        rootView = inflater.inflate(R.layout.fragment_tnc_agreement, container);

        if (rootView == null) {
            return;
        }
        // setupViews rebinds every view field to the fresh layout. Reattaching the kept adapter
        // redraws the rows from checkedStates, so the user's choices survive the rotation.
        setupViews();
        if (adapter != null) {
            conditionList.setAdapter(adapter);
        }
        // Also reopens the detail page of the selected item if that page was showing.
        restoreCheckState(visibility, isChecked);
    }

    @Override
    public void onDestroyView() {
        Logger2.info(TAG, "onDestroyView");
        unregisterCallback();

        if (conditionList != null) {
            conditionList = null;
        }
        super.onDestroyView();
    }

    /**
     * Makes this fragment the host's back handler so that back presses reach onBack. Only the two
     * known host activity types are handled; any other host gets nothing.
     */
    private void registerCallback() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackHandler(this);
        } else if (activity instanceof IntroActivity) {
            ((IntroActivity) activity).setBackPressListener(this);
        }
    }

    private void unregisterCallback() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackHandler(null);
        } else if (activity instanceof IntroActivity) {
            ((IntroActivity) activity).setBackPressListener(null);
        }
    }

    @Override
    public void onBack() {
        // On the detail page, back returns to the list. Otherwise the fragment stops being the
        // host's back handler before it passes the press on to the activity.
        if (currentState == 2) {
            showPage(1, null);
        } else {
            unregisterCallback();
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        // The root view must hold focus for its key listener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press triggers onBack once, not once for the
                // down event and again for the up event.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                    AgreementFragment.this.onBack();
                    return true;
                }
                return false;
            }
        });
        conditionList = rootView.findViewById(R.id.condition_list);
        conditionList.setDividerHeight(0);
        ViewUtil.setScrollDivider(conditionList, rootView.findViewById(R.id.agreement_divider));

        agreementLayout = rootView.findViewById(R.id.agreement_page_body);
        allCheckBox = rootView.findViewById(R.id.all_condition_checkbox);
        // Enables Next to match the new state, then pushes that state to every registered row
        // checkbox and every checkedStates entry.
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextButtonEnabled(allCheckBox.isChecked());
                setAllItemsChecked(allCheckBox.isChecked());
            }
        });
        nextButton = rootView.findViewById(R.id.next_btn);
        nextButton.setContentDescription(AccessibilityUtils.getDescription(R.string.next));
        nextButton.setOnClickListener(this);
        // In right-to-left layouts the Next button gets its icon drawn at the start edge.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tw_btn_icon_previous_mtrl, 0, 0, 0);
        }
        if (SystemFeature.isTabletDevice(getActivity())) {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
        }

        scrollView = rootView.findViewById(R.id.terms_and_condition_scroll_view);
        termsText = rootView.findViewById(R.id.terms_and_condition_view);
        termsText.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));

        webView = rootView.findViewById(R.id.agreement_web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Logger2.error(TAG, "Target Activity Not Found");
                        Toast.makeText(getActivity(), String.format(getString(R.string.tnc_need_to_download_internet_app), FeaturedString.getSamsungInternet()), Toast.LENGTH_SHORT).show();
                    }
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }
        });
        webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Restores the all-checkbox exactly as it was and derives the Next state from its checked
     * flag.
     */
    private void restoreCheckState(int visibility, boolean checked) {
        allCheckBox.setVisibility(visibility);
        allCheckBox.setChecked(checked);
        setNextButtonEnabled(checked);
        if (currentState == 2) {
            // adapter.getSelectedAgreement returns the row whose link was tapped last, so the same
            // item's text is shown again.
            showPage(currentState, adapter.getSelectedAgreement());
        }
    }

    private void showNewTosDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", DialogFactory.RequestCode.NEW_TOS);
        args.putInt("title_id", R.string.need_accept_new_tos_header);
        args.putString("message_string", String.format(getString(R.string.need_accept_new_tos_body), AccountInfo.getAppName()));
        args.putInt("positive_btn_id", R.string.ok);
        DialogFactory.show(getFragmentManager(), "GeneralDialog", args, null);
    }

    /**
     * A disabled button is dimmed to 40% opacity. On tablets it also gets the dim background.
     */
    private void setNextButtonEnabled(boolean enable) {
        if (enable) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.4f);
            if (SystemFeature.isTabletDevice(getActivity())) {
                nextButton.setBackgroundResource(R.drawable.basic_button_shape_dim);
            }
        }
    }

    private void showAgreements(Map<String, TncManager.AgreementItem> agreementItems) {
        // A null or empty map leaves the list and checkBoxes untouched.
        if (agreementItems == null || agreementItems.isEmpty()) {
            return;
        }
        // Starting a fresh list drops checkbox views that were registered for an earlier adapter.
        checkBoxes = new ArrayList<>(agreementItems.size());

        adapter = new AgreementAdapter(agreementItems);
        conditionList.setAdapter(adapter);
    }

    private void setAllChecked(boolean isAllChecked) {
        // The all-checkbox is updated only while it is visible, but the Next button always follows
        // isAllChecked.
        if (allCheckBox.getVisibility() == View.VISIBLE) {
            allCheckBox.setChecked(isAllChecked);
        }
        setNextButtonEnabled(isAllChecked);
    }

    /**
     * Builds the display rows in order: a description row, then a privacy or collection item, then
     * a second description row, then the items under the empty-string key and under "migration".
     * Every row that gets a checkbox also gets a false entry in checkedStates. The returned
     * LinkedHashMap keeps this order, and the adapter's positions follow it.
     */
    private Map<String, TncManager.AgreementItem> arrangeAgreementData(Map<String, TncManager.AgreementItem> inputItems) {
        checkedStates.clear();
        Map<String, TncManager.AgreementItem> items = new LinkedHashMap<>();
        // Whether the input holds an item under the empty-string key chooses between the two
        // arrangements below and decides whether the intro text gets its extra paragraph.
        boolean containsOptInAgreement = inputItems.containsKey("");
        boolean showInfo = true;

        Logger2.debug(TAG, "arrangeAgreementData : get description from local");
        StringBuffer content = new StringBuffer();
        content.append(getResources().getString(R.string.tnc_description));
        content.append("\n\n");
        content.append(getResources().getString(R.string.tnc_description_2));
        if (!containsOptInAgreement) {
            content.append("\n\n");
            content.append(getResources().getString(R.string.tnc_description_in_order_to));
        }
        // A display-only row typed "description" with content type "0". getView recognises it by
        // type and draws its content as plain text without a checkbox.
        items.put("description", new TncManager.AgreementItem("", "", "description", "0", content.toString(), false));

        if (!containsOptInAgreement) {
            // When both are present, collection wins: only one of collection and privacy is shown,
            // and it becomes a checkable row.
            if (inputItems.get("collection") != null) {
                items.remove("privacy");
                items.put("collection", inputItems.get("collection"));
                checkedStates.put("collection", false);
            } else if (inputItems.get("privacy") != null) {
                items.put("privacy", inputItems.get("privacy"));
                checkedStates.put("privacy", false);
            }
        } else {
            // In this arrangement the privacy row gets no checkedStates entry. It shows as
            // explanatory text with a link and does not gate Next.
            if (inputItems.get("privacy") != null) {
                TncManager.AgreementItem privacyItem = inputItems.get("privacy");
                content = new StringBuffer();
                content.append(getResources().getString(R.string.tnc_description_personal_data));
                content.append(getResources().getString(R.string.tnc_see_for_details, getResources().getString(R.string.privacy_policy)));

                // Only the row text is replaced; title, type, content type, content and required
                // flag are copied from the loaded item.
                items.put("privacy", new TncManager.AgreementItem(content.toString(), privacyItem.getPageTitle(), privacyItem.getType(), privacyItem.getContentType(), privacyItem.getContent(), privacyItem.isRequired()));
            }
        }

        content = new StringBuffer();
        content.append("\n");
        content.append(getResources().getString(R.string.tnc_description_before_you_use));
        // A display-only row like the first description, typed "secondary_description".
        items.put("secondary_description", new TncManager.AgreementItem("", "", "secondary_description", "0", content.toString(), false));

        if (containsOptInAgreement) {
            // With migration support, both items are added as checkable rows. Without it, the
            // empty-key item gets a single-item text and the all-checkbox is hidden.
            if (AppInfo.isMigrationSupported()) {
                if (inputItems.get("") != null) {
                    items.put("", inputItems.get(""));
                    checkedStates.put("", false);
                }
                if (inputItems.get("migration") != null) {
                    items.put("migration", inputItems.get("migration"));
                    checkedStates.put("migration", false);
                }
            } else {
                if (inputItems.get("") != null) {
                    TncManager.AgreementItem tncItem = inputItems.get("");
                    content = new StringBuffer();
                    content.append(getResources().getString(R.string.tnc_description_only_tnc));
                    items.put("", new TncManager.AgreementItem(content.toString(), tncItem.getPageTitle(), tncItem.getType(), tncItem.getContentType(), tncItem.getContent(), tncItem.isRequired()));
                    checkedStates.put("", false);
                    showInfo = false;
                }
            }
        } else {
            if (inputItems.get("") != null) {
                items.put("", inputItems.get(""));
                checkedStates.put("", false);
            }
            if (AppInfo.isMigrationSupported() && inputItems.get("migration") != null) {
                items.put("migration", inputItems.get("migration"));
                checkedStates.put("migration", false);
            }
        }

        // With exactly one checkable row, the loop leaves agreementItem on that row, its text is
        // swapped for a single-item sentence, and the all-checkbox is hidden. For example, if only
        // "collection" is checkable, the rows become description then collection, and the second
        // description is removed.
        if (checkedStates.keySet().size() == 1) {
            TncManager.AgreementItem agreementItem = null;
            for (String type : checkedStates.keySet()) {
                agreementItem = items.get(type);
            }

            if ("privacy".equals(agreementItem.getType()) || "collection".equals(agreementItem.getType())) {
                items.remove("secondary_description");
                // The strings are formatted with two empty arguments. getView picks the
                // single-item layout by comparing getText with the same formatted strings, so both
                // sides must format them identically.
                items.put(agreementItem.getType(), new TncManager.AgreementItem(getResources().getString(R.string.tnc_description_only_pp, "", ""), agreementItem.getPageTitle(), agreementItem.getType(), agreementItem.getContentType(), agreementItem.getContent(), agreementItem.isRequired()));
            } else if ("".equals(agreementItem.getType())) {
                items.put(agreementItem.getType(), new TncManager.AgreementItem(getResources().getString(R.string.tnc_description_only_tnc, "", ""), agreementItem.getPageTitle(), agreementItem.getType(), agreementItem.getContentType(), agreementItem.getContent(), agreementItem.isRequired()));
            } else if ("migration".equals(agreementItem.getType())) {
                items.put(agreementItem.getType(), new TncManager.AgreementItem(getResources().getString(R.string.tnc_description_only_migration, "", ""), agreementItem.getPageTitle(), agreementItem.getType(), agreementItem.getContentType(), agreementItem.getContent(), agreementItem.isRequired()));
            }
            showInfo = false;
        }

        // With the all-checkbox shown it starts unchecked. Either way Next starts disabled until
        // every checkable row is ticked.
        if (showInfo) {
            allCheckBox.setChecked(false);
            allCheckBox.setVisibility(View.VISIBLE);
            setAllChecked(false);
        } else {
            allCheckBox.setVisibility(View.GONE);
            setNextButtonEnabled(false);
        }
        BigDataLogger.logEvent("", items.size());
        return items;
    }

    /**
     * Any unchecked entry clears the all-checkbox and disables Next. For example, {collection:
     * true, migration: false} gives false, and {collection: true, migration: true} gives true. An
     * empty map counts as all checked.
     */
    private void updateAllChecked() {
        for (String type : checkedStates.keySet()) {
            if (!checkedStates.get(type)) {
                Logger2.debug(TAG, "updateCheckBox, not checked for : " + type);
                setAllChecked(false);
                return;
            }
        }
        Logger2.debug(TAG, " all checked");
        setAllChecked(true);
    }

    /**
     * Updates both the visible checkbox views and the checkedStates entries, so they agree without
     * rebinding the list.
     */
    private void setAllItemsChecked(boolean isChecked) {
        if (checkBoxes != null && !checkBoxes.isEmpty()) {
            for (CheckBox checkbox : checkBoxes) {
                checkbox.setChecked(isChecked);
            }
        }

        if (checkedStates != null && !checkedStates.isEmpty()) {
            for (String type : checkedStates.keySet()) {
                checkedStates.put(type, isChecked);
            }
        }
    }

    private void registerCheckBox(CheckBox checkbox) {
        // Recycled rows call getView again and again, so a checkbox is added only once, and never
        // before showAgreements has created the list.
        if (checkBoxes == null || checkBoxes.contains(checkbox)) {
            return;
        }
        checkBoxes.add(checkbox);
    }

    /**
     * State 2 needs a non-null item. A content type of "1" means the content is a URL, which the
     * web view loads; any other content type is shown as plain text. Every other state shows the
     * list, clears the web view and restores the app title.
     */
    private void showPage(int state, TncManager.AgreementItem item) {
        Activity activity = getActivity();
        switch (state) {
            case 2:
                agreementLayout.setVisibility(View.GONE);
                if (item.getContentType().equals("1")) {
                    termsText.setVisibility(View.GONE);
                    webView.loadUrl(item.getContent());
                    webView.setVisibility(View.VISIBLE);
                } else {
                    termsText.setText(item.getContent());
                    termsText.setEnabled(true);
                    termsText.setVisibility(View.VISIBLE);
                }
                ViewUtil.setTitle(activity, item.getPageTitle());
                ViewUtil.setHomeAsUpEnabled(activity, true);
                break;
            default:
                // Returns the list page to its top whenever it is shown again.
                scrollView.fullScroll(View.FOCUS_UP);
                webView.setVisibility(View.GONE);
                termsText.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.VISIBLE);
                UiUtils.setEmptyWebView(webView);
                ViewUtil.setTitle(activity, AccountInfo.getAppName());
                ViewUtil.setHomeAsUpEnabled(activity, false);
        }
        currentState = state;
    }

    /**
     * Next was pressed. The button is disabled for 500 ms so a quick second tap cannot record the
     * agreement twice.
     */
    @Override
    public void onClick(View v) {
        Logger2.info(TAG, "flow: Agreement accepted");

        nextButton.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextButton.setEnabled(true);
            }
        }, 500);

        // Each agreed-version preference is set to the value of its matching downloaded-version
        // preference.
        SPassPref.set("tnc_version", SPassPref.getString("tos_downloaded_version", ""));
        // This walks every row key, including the display-only ones. Keys without a case only log
        // an error.
        for (String type : adapter.items.keySet()) {
            Logger2.info(TAG, "flow: agreed type: " + type);
            switch (type) {
                case "collection":
                    SPassPref.set("key_30_string__agreed_collection_version", SPassPref.getString("key_26_string__downloaded_collection_version"));
                    break;
                case "privacy":
                    SPassPref.set("key_28_string__agreed_privacy_version", SPassPref.getString("key_24_string__downloaded_privacy_version"));
                    break;
                case "migration":
                    SPassPref.set("key_29_string__agreed_migration_version", SPassPref.getString("key_25_string__downloaded_migration_version"));
                    break;
                case "tnc":
                    SPassPref.set("key_27_string__agreed_tnc_version", SPassPref.getString("key_23_string__downloaded_tnc_version"));
                    break;
                default:
                    Logger2.error(TAG, "Invalid Content Type while parsing agreement data");
            }
        }
        // The host decides what happens after acceptance.
        stateListener.onTermsVerified();
        BigDataLogger.logEvent("", "");
    }

    public void setNeedAcceptNewTos(boolean isNeedAccept) {
        this.needNewTos = isNeedAccept;
    }

    /**
     * Maps list positions to rows through keys, an array of the map's keys taken once in the
     * constructor. The map must not change afterwards or positions and keys would drift apart.
     */
    private class AgreementAdapter extends BaseAdapter {
        private Map<String, TncManager.AgreementItem> items = new LinkedHashMap<>();
        private final String[] keys;
        /**
         * The position of the row whose link or label was tapped last. It stays 0 until a tap
         * happens.
         */
        private int selectedIndex;

        AgreementAdapter(Map<String, TncManager.AgreementItem> items) {
            this.items = items;
            keys = this.items.keySet().toArray(new String[this.items.size()]);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(keys[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TncManager.AgreementItem item = items.get(keys[position]);
            Logger2.info(TAG, "Binding Agreement on UI, type : " + item.getType() + " and title : " + item.getText());

            ViewHolder holder;
            // A new row view gets a fresh holder. Recycled views bring back the holder that was
            // stored in their tag at the end of this method.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_tnc_agreement, parent, false);
                holder.label = convertView.findViewById(R.id.condition);
                holder.checkBox = convertView.findViewById(R.id.all_condition_checkbox);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled checkboxes keep the state of whatever row they showed before, so each bind
            // resets the box from checkedStates. Only rows with an entry in checkedStates are
            // registered for the all-checkbox.
            if (item != null && checkedStates.containsKey(item.getType())) {
                holder.checkBox.setChecked(checkedStates.get(item.getType()));
                registerCheckBox(holder.checkBox);
            }

            // Description rows are plain text with no checkbox. Underline, click handling and
            // click listener are cleared because the view may have come from a link row.
            if ("description".equals(item.getType()) || "secondary_description".equals(item.getType())) {
                holder.label.setText(item.getContent());
                holder.label.setContentDescription(item.getContent());
                holder.label.setTextColor(getResources().getColor(R.color.description_text_color, null));
                holder.label.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.description_line_space), 1.0f);
                holder.label.setTypeface(Typeface.DEFAULT);
                holder.label.setBackground(null);
                holder.label.setPaintFlags(holder.label.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.label.setClickable(false);
                holder.label.setOnClickListener(null);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.label.getLayoutParams();
                lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.agreement_description_bottom_margin));
                holder.label.setLayoutParams(lp);
                holder.checkBox.setVisibility(View.GONE);
            } else if (("".equals(item.getType()) && item.getText().equals(getResources().getString(R.string.tnc_description_only_tnc, "", ""))) ||
                    ("privacy".equals(item.getType()) && item.getText().equals(getResources().getString(R.string.tnc_description_only_pp, "", ""))) ||
                    ("collection".equals(item.getType()) && item.getText().equals(getResources().getString(R.string.tnc_description_only_pp, "", ""))) ||
                    ("migration".equals(item.getType()) && item.getText().equals(getResources().getString(R.string.tnc_description_only_migration, "", "")))) {
                // This branch handles single-item rows, picked by exact text match. Only part of
                // the text becomes a link, and the row keeps its checkbox.
                holder.label.setTextColor(getResources().getColor(R.color.description_text_color, null));
                holder.label.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.description_line_space), 1.0f);
                holder.label.setTypeface(Typeface.DEFAULT);
                holder.label.setBackground(null);
                String link = item.getText();
                int start = 0;
                String termLinkString = "";

                // Picks the phrase inside the text that becomes the link. Types without a case
                // leave it empty.
                switch (item.getType()) {
                    case "privacy":
                    case "collection":
                        termLinkString = getResources().getString(R.string.privacy_policy);
                        break;
                    case "tnc":
                        termLinkString = getResources().getString(R.string.terms_and_conditions);
                        break;
                    case "migration":
                        termLinkString = item.getPageTitle();
                        break;
                }

                int linkSpan = link.lastIndexOf(termLinkString);
                SpannableString spannableString = new SpannableString(link);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        selectedIndex = position;
                        showPage(2, item);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(getResources().getColor(R.color.link_text_color, null));
                        ds.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                };

                // When the phrase is missing (-1) or sits at the very start (0), the whole text
                // becomes the link. For example, "Read Privacy policy" with the phrase "Privacy
                // policy" gives a span from 5 to 19.
                if (linkSpan <= 0) {
                    start = 0;
                    linkSpan = link.length();
                } else {
                    start = linkSpan;
                    linkSpan = start + termLinkString.length();
                }
                spannableString.setSpan(clickableSpan, start, linkSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.label.setText(spannableString);
                holder.label.setContentDescription(VoiceAssistantStrGenerator.getLinkDescriptionForTalkback(link));
                holder.label.setMovementMethod(LinkMovementMethod.getInstance());
                holder.checkBox.setVisibility(View.VISIBLE);
                // The holder is captured in a final local so the click listener reads the checkbox
                // this row was bound with.
                final ViewHolder currentHolder = holder;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the new state first so updateAllChecked sees it when it
                        // recomputes the all-checkbox and Next.
                        checkedStates.put(item.getType(), currentHolder.checkBox.isChecked());
                        updateAllChecked();
                    }
                });
            } else if ("privacy".equals(item.getType()) && item.getText().contains(getResources().getString(R.string.tnc_description_personal_data))) {
                // This branch handles the privacy text row from the arrangement without a privacy
                // checkbox. It has no checkbox, and its text may contain the policy name as a
                // link.
                holder.label.setTextColor(getResources().getColor(R.color.description_text_color, null));
                holder.label.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.description_line_space), 1.0f);
                holder.label.setTypeface(Typeface.DEFAULT);
                holder.label.setBackground(null);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.label.getLayoutParams();
                lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.agreement_description_bottom_margin));
                holder.label.setLayoutParams(lp);
                holder.label.setContentDescription(VoiceAssistantStrGenerator.getLinkDescriptionForTalkback(item.getText()));
                holder.checkBox.setVisibility(View.GONE);
                String text = items.get(keys[position]).getText();
                String privacyPolicy = getResources().getString(R.string.privacy_policy);
                int linkStart = text.lastIndexOf(privacyPolicy);
                // Only the trailing privacy policy name becomes a link
                if (linkStart > 0) {
                    SpannableString spannableText = new SpannableString(text);
                    spannableText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            selectedIndex = position;
                            showPage(2, item);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(true);
                            ds.setColor(getResources().getColor(R.color.link_text_color, null));
                            ds.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }, linkStart, privacyPolicy.length() + linkStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.label.setText(spannableText);
                    holder.label.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                // The default row: the whole label is an underlined link that opens the item's
                // detail page, and a checkbox decides agreement.
                holder.label.setText(item.getText());
                holder.label.setPaintFlags(holder.label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.label.setTextColor(getResources().getColor(R.color.link_text_color, null));
                holder.label.setContentDescription(VoiceAssistantStrGenerator.getLinkDescriptionForTalkback(item.getText()));
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = position;
                        showPage(2, item);
                    }
                });
                holder.checkBox.setVisibility(View.VISIBLE);
                final ViewHolder currentHolder = holder;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkedStates.put(item.getType(), currentHolder.checkBox.isChecked());
                        updateAllChecked();
                    }
                });
            }
            // The holder is stored on every bind so a later recycle of this view finds it.
            convertView.setTag(holder);
            return convertView;
        }

        public TncManager.AgreementItem getSelectedAgreement() {
            // Returns the first row when no link has been tapped yet, since selectedIndex then is
            // 0.
            return items.get(keys[selectedIndex]);
        }
    }

    /**
     * Caches the row's label and checkbox so recycled views skip findViewById.
     */
    private static class ViewHolder {
        TextView label;
        CheckBox checkBox;
    }
}
