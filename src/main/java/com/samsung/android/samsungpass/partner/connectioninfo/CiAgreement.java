/*
 * Shows a consent screen in one of three modes picked by the "agreement_status" argument: 1 is a
 * checkable list of agreements, 2 is the text or web page of a single agreement, and 3 is a single
 * agreement with an agree button. Modes 1 and 3 fetch a JSON agreement document through
 * RequestManager, fill the ordered agreements map keyed by item type, and then build either the
 * list or the single-agreement view from it. In mode 1 the document URL comes from a preference
 * cache, or else from a CiAgreementRequest that also fills that cache. Checkbox state is kept in a
 * ConditionSelector and in the list of registered row checkboxes, and check changes, detail
 * requests and completion all go to the host activity through
 * ConnectionInfoContract.CiAgreementCallback.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Optional;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AgreementData;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.ConditionSelector;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.ResourceUtil;
import com.samsung.android.samsungpass.helper.network.AgreementContentRequest;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.CiAgreementRequest;
import com.samsung.android.samsungpass.helper.network.PostAgreementRequest;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.ToolbarHelper;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity is expected to implement ConnectionInfoContract.CiAgreementCallback,
 * because click handlers and request callbacks call the callback without a null check.
 */
public class CiAgreement extends BaseFragment {

    private static final String TAG = CiAgreement.class.getSimpleName();

    /**
     * Insertion order follows the order of the JSON "content" array, and the adapter's row
     * positions depend on it; a repeated type replaces the earlier item but keeps its original
     * position.
     */
    private Map<String, AgreementData.AgreementItem> agreements = new LinkedHashMap();
    /**
     * Filled by the adapter as row views are first inflated, and a checkbox's index here is what
     * setAllChecked passes to the selector; 5 is only the initial capacity.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>(5);
    private ConditionSelector conditionSelector;
    private CheckBox allConditionCheckBox;
    private Button nextButton;
    /**
     * Set in onAttach only when the context implements the interface, and reset to null in
     * onDetach.
     */
    private ConnectionInfoContract.CiAgreementCallback callback;
    /**
     * Read from the arguments in onCreateView: 1 for the list, 2 for the detail view, 3 for the
     * single agreement; it also decides which view loadAgreementData builds.
     */
    private int agreementStatus;
    private View rootView;
    private ProgressBar progressBar;
    private ScrollView scrollView;

    /**
     * The bundle must not be null, because onCreateView reads values from getArguments() without
     * checking it.
     */
    public static CiAgreement newInstance(Bundle args) {
        CiAgreement fragment = new CiAgreement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_ci_agreement, container, false);
        LinearLayout agreementListLayout = (LinearLayout) rootView.findViewById(R.id.agrement_list_layout);
        FrameLayout agreementDetailLayout = (FrameLayout) rootView.findViewById(R.id.agreement_detail_layout);
        FrameLayout agreementSoloLayout = (FrameLayout) rootView.findViewById(R.id.agreement_solo_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_view);
        scrollView = (ScrollView) rootView.findViewById(R.id.agreement_scroll_view);

        conditionSelector = new ConditionSelector();
        conditionSelector.init();

        Bundle bundle = getArguments();
        // A missing key falls back to 1, the list mode.
        agreementStatus = bundle.getInt("agreement_status", 1);

        // Any status other than 1, 2 or 3 changes no layout visibility and starts no request.
        switch (agreementStatus) {
            case 1:
                agreementListLayout.setVisibility(View.VISIBLE);
                agreementDetailLayout.setVisibility(View.GONE);
                agreementSoloLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Resets the scroll position so the list opens at the top.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Reuse the cached agreement URL, otherwise request it first
                String agreementUrl = SPassPref.getString("key_ci_agreement_url", null);
                if (agreementUrl != null) {
                    loadAgreementData(agreementUrl);
                } else {
                    requestCiAgreement();
                }
                break;
            case 2:
                agreementDetailLayout.setVisibility(View.VISIBLE);
                agreementListLayout.setVisibility(View.GONE);
                agreementSoloLayout.setVisibility(View.GONE);
                showAgreementDetail();
                break;
            case 3:
                agreementSoloLayout.setVisibility(View.VISIBLE);
                agreementListLayout.setVisibility(View.GONE);
                agreementDetailLayout.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                String url = bundle.getString("content_url");
                // In mode 3 the document URL comes from the caller's "content_url" argument
                // instead of the preference cache.
                loadAgreementData(url);
                break;
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves callback null.
        if (context instanceof ConnectionInfoContract.CiAgreementCallback) {
            callback = (ConnectionInfoContract.CiAgreementCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Modes 2 and 3 replace the action bar title, so the identity input title is put back when
        // this view is torn down.
        ActivityStyler.setActionBarTitle(getActivity(), getString(R.string.identity_input_title));
    }

    /**
     * Runs only after a response has been parsed, and hides the progress bar first; with an empty
     * map, no adapter is set and the select-all checkbox keeps the visibility the layout gives it.
     */
    private void showConditionList() {
        progressBar.setVisibility(View.GONE);
        ListView conditionList = (ListView) rootView.findViewById(R.id.condition_list);
        allConditionCheckBox = (CheckBox) rootView.findViewById(R.id.all_condition_checkbox);


        if (agreements != null && !agreements.isEmpty()) {
            AgreementAdapter adapter = new AgreementAdapter(agreements);
            conditionList.setAdapter(adapter);
            conditionList.setDividerHeight(0);
            allConditionCheckBox.setChecked(false);
            allConditionCheckBox.setVisibility(View.VISIBLE);
            // A tap on select-all copies its new state to every registered row checkbox and then
            // reports that same state to the host.
            allConditionCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAllChecked(allConditionCheckBox.isChecked());
                    notifyChecked(allConditionCheckBox.isChecked());
                }
            });
        }
    }

    /**
     * Used when the status is not 1, and builds the single-agreement view: the agree button is
     * enabled only while the checkbox is checked, the underlined link opens the agreement detail,
     * and agreeing posts the result.
     */
    private void showSoloAgreement() {
        ActivityStyler.setActionBarTitle(getActivity(), getString(R.string.third_party_offer_agreement) + "");
        ActivityStyler.setHomeAsUpEnabled(getActivity(), false);


        TextView description = (TextView) rootView.findViewById(R.id.solo_agreement_description);
        TextView detail = (TextView) rootView.findViewById(R.id.solo_detail_linked_text);

        // Must be assigned before updateNextButton runs, because that method reads this field.
        nextButton = (Button) rootView.findViewById(R.id.next_btn);
        nextButton.setText(getString(R.string.delete_user_disclaimer_agree));
        CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.solo_agreement_check_box);
        // Sets the initial button state from the checkbox, so the button starts dimmed and
        // disabled when the box is unchecked.
        updateNextButton(checkBox.isChecked());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNextButton(checkBox.isChecked());
            }
        });

        description.setText(String.format(getString(R.string.information_registered_to_samsung_pass), FeaturedString.getAppName()));
        detail.setText(getString(R.string.third_party_offer_agreement_to_login_or_join_to_partner));
        // Adds the underline with OR so the text's existing paint flags are kept.
        detail.setPaintFlags(detail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guava Optional turns a missing "partner_name" argument into an empty string
                // before the value is passed to the host.
                callback.openAgreementDetail(agreements.get(""), R.id.container, Optional.fromNullable(getArguments().getString("partner_name")).or(""));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postAgreementResult();
            }
        });
    }

    /**
     * With "detail_type" equal to "1", "detail" is a URL loaded in the WebView; with any other
     * value or none, it is shown as text. Text without a "detail_content_type" is used as a format
     * pattern with the partner name filled in: "Shared with %s" and "Shop" give "Shared with
     * Shop".
     */
    private void showAgreementDetail() {
        WebView webView = (WebView) rootView.findViewById(R.id.agreement_web_view);
        TextView textView = (TextView) rootView.findViewById(R.id.agreement_text_view);

        Bundle bundle = getArguments();

        String detailType = bundle.getString("detail_type", "0");

        if (detailType.equals("1")) {
            textView.setVisibility(View.GONE);
            // Setting a plain WebViewClient makes links load inside this WebView instead of being
            // passed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setJavaScriptEnabled(true);
            // An absent "detail" makes the WebView load an empty string.
            webView.loadUrl(bundle.getString("detail", ""));
        } else {
            webView.setVisibility(View.GONE);
            if (bundle.getString("detail_content_type", "").equals("")) {
                textView.setText(String.format(bundle.getString("detail", ""), bundle.getString("detail_partner_name", "")));
            } else {
                textView.setText(bundle.getString("detail", ""));
            }
            textView.setEnabled(true);
            textView.setVisibility(View.VISIBLE);
        }

        ActivityStyler.setActionBarTitle(getActivity(), bundle.getString("detail_title", ""));
        ActivityStyler.setHomeAsUpEnabled(getActivity(), true);
    }

    /**
     * The activity is captured when the request is queued, so the later response can check whether
     * that activity has been destroyed before it touches any view.
     */
    private void loadAgreementData(String agreementUrl) {

        final Activity activity = getActivity();

        RequestManager.getInstance().addRequest(new AgreementContentRequest(agreementUrl, new ApiCallback<String>() {
            @Override
            public void onResponse(String response) {
                Logger.log(TAG, "loadAgreementData has response? " + (response != null));
                if (ToolbarHelper.isActivityDestroyed(activity)) {
                    Logger.log(TAG, "activity is invalid");
                } else {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray agreementDataList = jsonObject.optJSONArray("content");
                            String title, details, type, detailType, subTitle;

                            // When the document has no "content" array, the method returns without
                            // building either view.
                            if (agreementDataList == null) {
                                Logger.log(TAG, "agreement data list is null");
                                return;
                            }

                            for (int i = 0; i < agreementDataList.length(); i++) {
                                JSONObject data = agreementDataList.getJSONObject(i);
                                type = data.optString("type");
                                title = data.optString("title");
                                details = data.optString("details");
                                detailType = data.optString("detailType");

                                // Maps each known type to a localized subtitle, and ci_tnc_1 and
                                // ci_tnc_5 share one; any other type, including a missing one read
                                // as an empty string, gets the terms-of-service title.
                                switch(type) {
                                    case "ci_tnc_1":
                                        subTitle = getString(R.string.collection_and_use_of_personal_information);
                                        break;
                                    case "ci_tnc_2":
                                        subTitle = getString(R.string.using_connecting_information_ci);
                                        break;
                                    case "ci_tnc_3":
                                        subTitle = getString(R.string.terms_of_service_of_mobile_carriers);
                                        break;
                                    case "ci_tnc_4":
                                        subTitle = getString(R.string.terms_and_conditions);
                                        break;
                                    case "ci_tnc_5":
                                        subTitle = getString(R.string.collection_and_use_of_personal_information);
                                        break;
                                    case "ci_tnc_6":
                                        subTitle = getString(R.string.third_party_offer_agreement);
                                        break;
                                    default:
                                        subTitle = getString(R.string.terms_of_service);
                                        break;
                                }

                                agreements.put(type, new AgreementData.AgreementItem(title, subTitle, type, detailType, details, false));
                            }
                        } catch (JSONException e) {
                            Logger.logThrowable(TAG, "loadAgreementData : JSONException", e);
                        }
                    }

                    // Reached after any parse outcome, including a null response, so the view is
                    // built even when the map is empty.
                    if (agreementStatus == 1) {
                        showConditionList();
                    } else {
                        showSoloAgreement();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // The cast assumes the host is an AppCompatActivity.
                DialogFactory.showUnexpectedErrorDialog((AppCompatActivity) getActivity(), null);
            }
        }));
    }

    /**
     * Fetches the agreement document URL, stores it under "key_ci_agreement_url" so later list
     * openings skip this request, and then loads the document.
     */
    private void requestCiAgreement() {
        Logger.log(TAG, "requestToGetCiAgreement");
        RequestManager.getInstance().addRequest(new CiAgreementRequest(getActivity(), new ApiCallback<CiAgreementRequest.CiAgreementResponse>() {
            @Override
            public void onResponse(CiAgreementRequest.CiAgreementResponse response) {
                Logger.log(TAG, "requestToGetCiAgreement - onResponse");
                String agreementUrl = response.getUrl();
                SPassPref.set("key_ci_agreement_url", agreementUrl);
                loadAgreementData(agreementUrl);
            }

            @Override
            public void onError(ApiError error) {
                Logger.log(TAG, "requestToGetCiAgreement - " + error);
                DialogFactory.showUnexpectedErrorDialog((AppCompatActivity) getActivity(), null);
            }
        }));
    }

    /**
     * Sends the "site_id", "app_id" and "version" arguments, each defaulting to an empty string;
     * on success the host is told that the agreement is complete, while an error is only logged
     * and the screen stays as it is.
     */
    private void postAgreementResult() {
        Logger.log(TAG, "requestToPostAgreementResult");

        Bundle bundle = getArguments();
        RequestManager.getInstance().addRequest(new PostAgreementRequest(
                getActivity(),
                bundle.getString("site_id", ""),
                bundle.getString("app_id", ""),
                bundle.getString("version", ""),
                new ApiCallback<PostAgreementRequest.PostAgreementResponse>() {
                    @Override
                    public void onResponse(PostAgreementRequest.PostAgreementResponse response) {
                        Logger.log(TAG, "requestToPostAgreementResult - onResponse");
                        callback.onAgreementCompleted();
                    }

                    @Override
                    public void onError(ApiError error) {
                        Logger.log(TAG, "requestToPostAgreementResult - " + error);
                    }
        }));
    }

    /**
     * Receives the row position and marks it in the selector; select-all is checked only when the
     * selected count equals the number of agreements, so 3 of 4 reports false to the host and 4 of
     * 4 reports true.
     */
    private void selectCondition(long condition_idx) {
        boolean isAllChecked;

        conditionSelector.select(condition_idx);

        if (conditionSelector.getSelectedCount() == agreements.size()) {
            isAllChecked = true;
        } else {
            isAllChecked = false;
        }

        allConditionCheckBox.setChecked(isAllChecked);

        notifyChecked(isAllChecked);
    }

    /**
     * Only checkboxes already registered by the adapter are changed. When checking, each box is
     * selected by its index in checkBoxes; when unchecking, the selector is cleared instead.
     */
    public void setAllChecked(boolean isChecked) {
        if (checkBoxes != null) {
            for (CheckBox chBox : checkBoxes) {
                chBox.setChecked(isChecked);

                if (isChecked) {
                    conditionSelector.select(checkBoxes.indexOf(chBox));
                } else {
                    conditionSelector.clear();
                }
            }
        }
    }

    /**
     * The contains check keeps each checkbox in the list once, so its index stays stable.
     */
    private void registerCheckBox(CheckBox chBox) {
        if (checkBoxes != null && !checkBoxes.contains(chBox)) {
            checkBoxes.add(chBox);
        }
    }

    /**
     * Requires an attached host, since callback is dereferenced directly.
     */
    private void notifyChecked(boolean isAllChecked) {
        callback.onAllConditionsChecked(isAllChecked);
    }

    /**
     * Alpha 1.0 shows the enabled button and 0.4 dims the disabled one; the dimmed button-shape
     * background is applied only when disabling, and only if the button-shapes accessibility
     * setting is on.
     */
    private void updateNextButton(boolean isChecked) {
        if (isChecked) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.4f);
            if (AppInfo.isShowButtonShapesEnabled()) {
                nextButton.setBackgroundResource(R.drawable.basic_button_shape_dim);
            }
        }
    }

    /**
     * Serves the agreements as list rows: a row position indexes the key snapshot taken at
     * construction, which points to the item in the map.
     */
    private class AgreementAdapter extends BaseAdapter {

        private Map<String, AgreementData.AgreementItem> agreementMap = new LinkedHashMap<>();
        private final String[] keys;

        public AgreementAdapter(Map<String, AgreementData.AgreementItem> data) {
            // Keeps a reference to the fragment's own map and replaces the empty map created by
            // the field initializer.
            agreementMap = data;
            // The snapshot follows the map's insertion order, and keys added to the map later are
            // not shown.
            keys = agreementMap.keySet().toArray(new String[agreementMap.size()]);
        }

        @Override
        public int getCount() {
            return agreementMap.size();
        }

        @Override
        public Object getItem(int position) {
            return agreementMap.get(keys[position]);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, and selectCondition receives the same position as
            // the condition index.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            AgreementData.AgreementItem agreementData = (AgreementData.AgreementItem) getItem(position);

            // A row is inflated and its checkbox registered only the first time; recycled rows
            // reuse the holder stored in the view's tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_agreement_list_for_ci, viewGroup, false);

                viewHolder.titleView = (TextView) view.findViewById(R.id.agreement_sub_title);
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.agreement_check_box);
                registerCheckBox(viewHolder.checkBox);
                viewHolder.detailView = (TextView) view.findViewById(R.id.detail_linked_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            if ("".equals(agreementData.getType())) {
                viewHolder.titleView.setText(getString(R.string.identity_verification_service));
                viewHolder.titleView.setVisibility(View.VISIBLE);
            } else if ("".equals(agreementData.getType())) {
                viewHolder.titleView.setText(String.format(getString(R.string.samsung_pass_service), FeaturedString.getAppName()));
                viewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
            }

            // The checkbox is announced with the agreement's label, since it has no text of its
            // own.
            viewHolder.checkBox.setContentDescription(ResourceUtil.toContentDescription(agreementData.getLabel()));
            // Listeners are set again on every bind so that a recycled row reports its current
            // position instead of the one it was created for.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCondition(position);
                }
            });

            viewHolder.detailView.setText(agreementData.getLabel());
            viewHolder.detailView.setPaintFlags(viewHolder.detailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail in the list's detail container with an empty partner name,
                    // unlike the single-agreement view, which passes "partner_name".
                    callback.openAgreementDetail(agreementMap.get(keys[position]), R.id.fragment_agreement_detail_view, "");
                }
            });

            return view;
        }
    }

    /**
     * Holds the row's three child views so that rebinding a row does not repeat the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView titleView;
        CheckBox checkBox;
        TextView detailView;
    }

}
