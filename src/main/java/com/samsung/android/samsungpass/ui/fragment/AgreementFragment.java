/*
 * Shows the terms agreement screen: a list of terms loaded asynchronously through AgreementData, a
 * description, one accept-all checkbox that gates the Next button, and a detail page that shows a
 * single term as a web page or as plain text. pageState records whether the list page or the
 * detail page is visible. showPage switches the views and the action bar title, and handleBack
 * reads pageState to either go back to the list or leave the screen. After a configuration change
 * the layout is inflated again in place, and updateView restores the checkbox, description and
 * open detail page from fields that outlive the views. Pressing Next stores the downloaded terms
 * version as the accepted one and tells the host listener which kind of agreement happened.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AgreementData;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.ResourceUtil;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.activity.MainActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registered as MainActivity's back handler from onCreateView until onDestroyView, so back presses
 * on this screen reach handleBack.
 */
public class AgreementFragment extends BaseFragment
        implements View.OnClickListener,
        MainActivity.BackHandler {
    private static final String TAG = AgreementFragment.class.getSimpleName();
    private CheckBox allConditionCheckBox;
    private Button nextButton;
    private ListView conditionList;
    private RelativeLayout pageBody;
    private TextView descriptionView;
    private ScrollView termsScrollView;
    private TextView termsTextView;
    private WebView webView;
    private ScrollView pageScrollView;
    private ProgressBar loadingView;
    private ConditionAdapter adapter;
    private View rootView;
    private String descriptionText;
    /**
     * Changed only at the end of showPage, so it always names the page most recently shown.
     */
    private int pageState = PAGE_STATE_NORMAL;
    /**
     * Must be set through setNeedAccept before onCreateView runs to get the dialog; onClick also
     * reads it to choose between the two listener calls.
     */
    private boolean needAccept = false;
    private static final int PAGE_STATE_NORMAL = 1;
    private static final int PAGE_STATE_CONDITION = 2;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment; it is used only to re-enable Next.
     */
    private final Handler handler = new Handler();

    @Override
    public void handleBack() {
        // On the detail page, back only returns to the list, and the screen stays open.
        if (pageState == PAGE_STATE_CONDITION) {
            showPage(PAGE_STATE_NORMAL, null);
        } else {
            MainActivity activity = (MainActivity) getActivity();
            // Clears this fragment as the activity's back handler before calling onBackPressed, so
            // that call leaves the screen.
            activity.setBackHandler(null);
            activity.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");

        // Portrait is locked while the view exists; onDestroyView sets the orientation back to
        // unspecified.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStyler.setActionBarTitle(getActivity(), FeaturedString.getAppName());

        rootView = inflater.inflate(R.layout.fragment_agreement_terms, container, false);
        loadingView = rootView.findViewById(R.id.loading_view);
        // The spinner stays visible until the load callback runs.
        loadingView.setVisibility(View.VISIBLE);

        initViews();
        // Next starts disabled and is enabled only by checking the accept-all checkbox.
        setNextEnabled(false);
        showPage(PAGE_STATE_NORMAL, null);
        ((MainActivity) getActivity()).setBackHandler(this);

        AgreementData.getInstance().load(getActivity(), new AgreementData.LoadCallback() {
            @Override
            public void onLoaded(Map<String, AgreementData.AgreementItem> data) {
                Logger.info(TAG, "Agreement data load completed? " + ((data != null) ? "true" : "false"));
                // The load can finish after the fragment has left its activity; returning here
                // avoids touching views that are no longer shown.
                if (getActivity() == null) {
                    Logger.error(TAG, "already destroyed");
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // With null data only the spinner is hidden; the list, checkbox and description
                // keep their layout defaults.
                if (data != null) {
                    // removeUnnecessaryItems fills descriptionText as a side effect, so the
                    // description is set only after it runs.
                    showAgreements(removeUnnecessaryItems(data));
                    descriptionView.setText(descriptionText);
                }
            }
        });

        // Shown every time the view is created while needAccept is true.
        if (needAccept)
            showNeedAcceptDialog();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen("003");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
        // Read before the old views are dropped, because initViews replaces allConditionCheckBox
        // with a new view.
        int visibility = allConditionCheckBox.getVisibility();
        boolean checked = allConditionCheckBox.isChecked();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup != null) {
            // Empties the fragment's existing root so that the new layout can be inflated into it.
            viewGroup.removeAllViewsInLayout();
        }
        // With a non-null root, inflate attaches the layout to that root and returns the root
        // itself, so rootView now points at the fragment's outer view.
        rootView = inflater.inflate(R.layout.fragment_agreement_terms, viewGroup);
        if (rootView != null) {
            initViews();
            // adapter, descriptionText and pageState are fields, so they outlive the rebuild and
            // are applied again to the new views.
            updateView(visibility, checked);
        }
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView");

        ((MainActivity) getActivity()).setBackHandler(null);
        super.onDestroyView();

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Binds every view field from rootView and sets up listeners. It runs once in onCreateView and
     * again after each reinflation, so any state it does not set must be restored by updateView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled and consumed; the key-down and all other keys
                // return false and pass on.
                boolean discard = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
                if (discard) {
                    handleBack();
                }
                return discard;
            }
        });

        conditionList = rootView.findViewById(R.id.condition_list);
        conditionList.setDividerHeight(0);

        pageBody = rootView.findViewById(R.id.agreement_page_body);

        descriptionView = rootView.findViewById(R.id.agreement_description);
        allConditionCheckBox = rootView.findViewById(R.id.all_condition_checkbox);
        allConditionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is the only control of Next, so unchecking it disables Next again.
                setNextEnabled(allConditionCheckBox.isChecked());
            }
        });

        nextButton = rootView.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        // In right-to-left layouts Next gets the previous-arrow drawable on its left side.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.tw_btn_icon_previous_mtrl,
                    0,
                    0,
                    0);
        }
        if (AppInfo.isShowButtonShapesEnabled()) {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
        }

        termsScrollView = rootView.findViewById(R.id.terms_and_condition_scroll_view);

        termsTextView = rootView.findViewById(R.id.terms_and_condition_view);
        termsTextView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));

        webView = rootView.findViewById(R.id.agreement_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        webView.getSettings().setSupportZoom(false);
        // JavaScript is enabled for terms of type "1", whose URL showPage loads here.
        webView.getSettings().setJavaScriptEnabled(true);

        pageScrollView = rootView.findViewById(R.id.agreement_page_scrollview);
        ViewGroup.LayoutParams params = pageScrollView.getLayoutParams();
        // The height of the description area depends on screen size.
        if (AppInfo.isSmallScreen()) {
            params.height = getResources().getDimensionPixelSize(R.dimen.agreement_description_layout_small_height);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.agreement_description_layout_height);
        }
        pageScrollView.setLayoutParams(params);
    }

    private void updateView(int allConditionCheckBoxVisibility, boolean allConditionSelected) {
        // If the load has not finished yet, descriptionText is still null, so the local strings
        // are used, the same as removeUnnecessaryItems does when the server sends no description.
        if (descriptionText == null || descriptionText.isEmpty()) {
            descriptionText = getResources().getString(R.string.tnc_description)
                    + "\n"
                    + getResources().getString(R.string.tnc_description_privacy_policy);
        }

        descriptionView.setText(descriptionText);
        // adapter is null if the data has not arrived, which leaves the list empty until
        // showAgreements runs.
        conditionList.setAdapter(adapter);
        allConditionCheckBox.setVisibility(allConditionCheckBoxVisibility);
        allConditionCheckBox.setChecked(allConditionSelected);
        setNextEnabled(allConditionSelected);

        // Re-open the condition page that was shown before the views were rebuilt
        if (pageState == PAGE_STATE_CONDITION) {
            // pageState becomes CONDITION only through a row tap, and rows exist only once adapter
            // is set, so adapter is non-null here.
            showPage(pageState, adapter.getSelectedItem());
        }
    }

    /**
     * Informational dialog with only a positive button and a null result listener, so closing it
     * triggers nothing in this fragment.
     */
    private void showNeedAcceptDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 22);
        bundle.putInt("title_id", R.string.need_accept_new_tos_header);
        bundle.putString("message_string", String.format(getString(R.string.need_accept_new_tos_body),
                FeaturedString.getAppName()));
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", bundle, (DialogHelper.DialogResultListener) null);
    }

    /**
     * A disabled Next is dimmed to 40% opacity, and with button shapes on, its background switches
     * to the dim shape.
     */
    private void setNextEnabled(boolean enable) {
        if (enable) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
            if (AppInfo.isShowButtonShapesEnabled()) {
                nextButton.setBackgroundResource(R.drawable.show_button_background);
            }
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.4f);
            if (AppInfo.isShowButtonShapesEnabled()) {
                nextButton.setBackgroundResource(R.drawable.basic_button_shape_dim);
            }
        }
    }

    private void showAgreements(Map<String, AgreementData.AgreementItem> data) {
        // A null or empty map leaves any earlier adapter and the checkbox as they were.
        if (data != null && !data.isEmpty()) {
            adapter = new ConditionAdapter(data);
            conditionList.setAdapter(adapter);
            // Starts unchecked, so Next stays disabled until the user checks the box.
            allConditionCheckBox.setChecked(false);
            allConditionCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edits the given map in place and returns it. Example: keys collection, privacy, migration
     * and description with migration unsupported leave only collection; the description content
     * goes to descriptionText and a count of 1 is logged.
     */
    private Map<String, AgreementData.AgreementItem> removeUnnecessaryItems(Map<String, AgreementData.AgreementItem> data) {
        // When "collection" is present, "privacy" is dropped from the list.
        if (data.get("collection") != null) {
            data.remove("privacy");
        }

        if (!AppInfo.isMigrationSupported()) {
            data.remove("migration");
        }

        AgreementData.AgreementItem description = data.get("description");
        if (description != null) {
            Logger.debug(TAG, "removeUnnecessaryItem : get description from server");
            descriptionText = description.getContent();
            // Removed so that the description is not listed as a term the user can open.
            data.remove("description");
        } else {
            Logger.debug(TAG, "removeUnnecessaryItem : get description from local");
            descriptionText = getResources().getString(R.string.tnc_description)
                    + "\n"
                    + getResources().getString(R.string.tnc_description_privacy_policy);
        }

        Analytics.logEvent("0031", data.size());

        return data;
    }

    /**
     * item must be non-null for the detail page and is ignored for the list page. Any id other
     * than CONDITION shows the list page, but pageState still stores the id as given.
     */
    private void showPage(int pageId, AgreementData.AgreementItem item) {
        Activity activity = getActivity();
        switch (pageId) {
            case PAGE_STATE_CONDITION:
                pageBody.setVisibility(View.GONE);
                // Content type "1" means the content is a URL to load
                if (item.getType().equals("1")) {
                    termsTextView.setVisibility(View.GONE);
                    // Loading starts before the WebView is made visible; the plain WebViewClient
                    // keeps link navigation inside this WebView.
                    webView.loadUrl(item.getContent());
                    webView.setVisibility(View.VISIBLE);
                }
                else {
                    // Any type other than "1" is shown as plain text.
                    termsTextView.setText(item.getContent());
                    termsTextView.setEnabled(true);
                    termsTextView.setVisibility(View.VISIBLE);
                }
                ActivityStyler.setActionBarTitle(activity, item.getTitle());
                ActivityStyler.setHomeAsUpEnabled(activity, true);
                break;

            case PAGE_STATE_NORMAL:
            default:
                // Scrolls the terms text back to the top, so the next term opened starts at its
                // beginning.
                termsScrollView.fullScroll(ScrollView.FOCUS_UP);
                webView.setVisibility(View.GONE);
                termsTextView.setVisibility(View.GONE);
                pageBody.setVisibility(View.VISIBLE);
                ActivityStyler.setActionBarTitle(activity, FeaturedString.getAppName());
                ActivityStyler.setHomeAsUpEnabled(activity, false);
                break;
        }
        pageState = pageId;
    }

    /**
     * Only nextButton is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        Logger.info(TAG, "flow: Agreement accepted");
        // Next is disabled for 500 ms so that quick repeated taps call the listener once.
        nextButton.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextButton.setEnabled(true);
            }
        }, 500);

        // Records the downloaded terms version as the accepted one; if none was downloaded, an
        // empty string is stored.
        SPassPref.set("tnc_version", SPassPref.getString("tos_downloaded_version", ""));
        if (needAccept) {
            listener.onNewTermsAgreed();
        }
        else {
            listener.onTermsAgreed();
        }
        Analytics.logEvent("003", "0032");
    }

    public void setNeedAccept(boolean value) {
        needAccept = value;
    }

    /**
     * Caches a row's TextView in its view tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView conditionText;
    }

    private class ConditionAdapter
            extends BaseAdapter {
        /**
         * Fixes the row order to the map's iteration order at construction. The map must not
         * change afterwards, or keys and getCount drift apart.
         */
        private final String[] keys;
        private Map<String, AgreementData.AgreementItem> items = new LinkedHashMap<>();
        /**
         * Defaults to 0, so getSelectedItem returns the first term until a row is tapped.
         */
        private int selectedIndex;

        public ConditionAdapter(Map<String, AgreementData.AgreementItem> items) {
            this.items = items;
            keys = this.items.keySet().toArray(new String[this.items.size()]);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int index) {
            return items.get(keys[index]);
        }

        public long getItemId(int index) {
            return index;
        }

        /**
         * Reuses the recycled row when there is one. The underline flag is set only at inflation,
         * and the click listener is bound again on each call because a recycled row can show a
         * different index.
         */
        public View getView(final int index, View view, ViewGroup parent) {
            AgreementFragment.ViewHolder holder;
            if (view == null) {
                holder = new AgreementFragment.ViewHolder();
                view = LayoutInflater.from(AgreementFragment.this.getContext()).inflate(R.layout.adapter_item_agreement_list, parent, false);
                holder.conditionText = view.findViewById(R.id.condition);
                holder.conditionText.setPaintFlags(holder.conditionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                view.setTag(holder);
            } else {
                holder = (AgreementFragment.ViewHolder) view.getTag();
            }
            holder.conditionText.setText(items.get(keys[index]).getTitle());
            holder.conditionText.setContentDescription(ResourceUtil.toContentDescription(items.get(keys[index]).getTitle()));
            holder.conditionText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Remembered so updateView can reopen the same term after the views are
                    // rebuilt.
                    ConditionAdapter.this.selectedIndex = index;
                    AgreementFragment.this.showPage(AgreementFragment.PAGE_STATE_CONDITION, ConditionAdapter.this.items.get(keys[index]));
                }
            });

            return view;
        }

        public AgreementData.AgreementItem getSelectedItem() {
            return items.get(keys[selectedIndex]);
        }
    }
}
