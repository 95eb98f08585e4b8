/*
 * Displays the detail of one agreement in a fragment built from a Bundle through newInstance. Once
 * the layout is inflated, initView reads the arguments and picks one of two displays. When
 * "detail_type" is "1", a WebView loads a URL. Otherwise a TextView shows the text, formatted with
 * a partner name for one content type. In both cases it sets the action bar title from
 * "detail_title" and enables up navigation.
 */
package com.samsung.android.samsungpass.partner.connectioninfo.agreement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;

public class CiDetailAgreementFragment
        extends BaseFragment {
    /**
     * Root of the inflated layout. It is set in onCreateView before initView runs, because
     * initView finds both child views inside it.
     */
    private View agreementView;

    public static CiDetailAgreementFragment newInstance(Bundle bundle) {
        CiDetailAgreementFragment fragment = new CiDetailAgreementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.info("CiDetailAgreementFragment", "onCreateView");
        this.agreementView = inflater
                .inflate(R.layout.fragment_ci_agreement_detail, container, false);
        initView();
        return this.agreementView;
    }

    private void initView() {
        WebView webView = (WebView) this.agreementView.findViewById(R.id.agreement_web_view);
        TextView textView = (TextView) this.agreementView.findViewById(R.id.agreement_text_view);
        Bundle arguments = getArguments();
        // A missing "detail_type" defaults to "0", so only an explicit "1" takes the web path.
        // getArguments is expected to be non-null here, as newInstance supplies it.
        if (arguments.getString("detail_type", "0").equals("1")) {
            textView.setVisibility(View.GONE);
            webView.setWebViewClient(new WebViewClient());
            webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(arguments.getString("detail", ""));
        } else {
            webView.setVisibility(View.GONE);
            // For "ci_tnc_6" the detail string acts as a format pattern whose placeholder takes
            // the partner name. For example, "Share with %s" and "Acme" give "Share with Acme".
            if (arguments.getString("detail_content_type", "")
                    .equals("ci_tnc_6")) {
                textView.setText(
                        String.format(arguments.getString("detail", ""),
                                arguments.getString("detail_partner_name", "")));
            } else {
                textView.setText(arguments.getString("detail", ""));
            }
            textView.setEnabled(true);
            textView.setVisibility(View.VISIBLE);
        }
        ViewUtil.setActionBarTitle(getActivity(), arguments.getString("detail_title", ""));
        ViewUtil.setHomeAsUpEnabled(getActivity(), true);
    }
}
