package com.samsung.android.samsungpass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.main.DashboardActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each of the app's layouts (src/main/res/layout), inflated in an activity at a phone's size, shows its
 * views as a user can read and touch them: visible siblings with a size lie apart (but for the views that
 * the code lays over others, {@link #OVERLAYS}), inside the screen's width, texts and controls outside a
 * scrolling parent above the screen's bottom and with a size, each button or clickable text with a word,
 * and a list's row or item as tall as its content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {
    /** Layout name to the views (id or tag) that the code means to lie over their siblings. */
    private static final Map<String, Set<String>> OVERLAYS = new TreeMap<>();

    static {
        // sign-ins, passkeys and forms (websignin)
        overlay("activity_credit_card_terms_and_conditions", "progress_container");
        overlay("activity_credit_tnc_web_view", "progress_container");
        overlay("adapter_item_manage_website_list", "web_list_network_icon");
        overlay("adapter_item_website_list", "web_list_network_icon");
        overlay("fragment_autofill_detail", "app_icon");
        overlay("fragment_autofill_edit", "loading_panel");
        overlay("fragment_autofill_form_address", "progress_bar");
        overlay("fragment_autofill_form_card", "verify_processing_layout");
        overlay("fragment_manual_detail", "app_icon");
        overlay("fragment_manual_edit", "app_icon", "loading_panel");
        overlay("fragment_passkey_detail", "app_icon");
        overlay("fragment_passkey_edit", "app_icon", "loading_panel");
        overlay("fragment_website_detail", "app_icon");
        overlay("fragment_website_edit", "app_icon", "loading_panel");
        overlay("layout_verification_code_item", "layout/layout_verification_code_item_1");
        overlay("sign_in_info_item_title_layout", "app_icon");

        // certificates, wallet, OCR, OTP, backup
        overlay("activity_certificate_home_blur", "blur_background");
        overlay("activity_certificate_home_wallet", "certificateHomeWalletPreferredSimChangedMessage");
        overlay("activity_otp_qrcode_scan", "zxing_viewfinder_view", "zxing_status_view", "flash_button");
        overlay("ocr_sub_main", "binding_1", "binding_2", "sub_layout", "import_progress", "preview_card_number_text",
                "preview_card_valid_thru_text", "preview_card_holder_text");
        overlay("otp_qrcode_scanner", "zxing_viewfinder_view");
        overlay("sign_in_info_item", "binding_2");
        overlay("view_certification_card", "binding_4", "certificateHomeNewBadge");

        // settings, safety, debug
        overlay("activity_device_list", "device_empty_scroll_view"); // the empty text instead of the list
        overlay("activity_pass_only_device_list", "device_empty_scroll_view");
        overlay("activity_export_my_data", "select_data_layout", "get_file_layout", "input_pwd_layout", "finish_layout"); // one step's page at a time
        overlay("safety_item", "safetyItemImage", "safetyItemPasswordVisible", "passwordToggleIconOn"); // favicon for letter, password for dots, hide for show
        overlay("view_device_item", "binding_2"); // the model's picture instead of the type's icon

        // dashboard, intro, update, search
        overlay("fragment_service_intro", "intro_pager"); // the pager's empty pages take the swipes under the page's texts
        overlay("search_results_item", "search_list_favicon"); // the favicon shows in place of the letter icon
        overlay("view_autofill_list_pager_item", "index_scroll_view"); // the index bar along the list's edge
        overlay("view_dashboard_id_card", "dashboardMyCardSingleItemBadge"); // the new-content badge on the item
        overlay("view_digital_key_dashboard_card_key_row_item", "brand_logo"); // the brand's logo on its background

        // partners, simple login, the older screens
        overlay("actionbar_auth_request", "request_badge");
        overlay("activity_auth_request", "fragment_place", "empty", "request_progress", "partner_progress");
        overlay("activity_simple_login_agreement", "loading_view");
        overlay("fragment_agreement", "main_loading_panel");
        overlay("fragment_agreement_terms", "loading_view");
        overlay("fragment_ci_agreement", "agrement_list_layout", "agreement_detail_layout", "agreement_solo_layout",
                "fragment_agreement_detail_view");
        overlay("fragment_enhanced_feature", "loading_view");
        overlay("fragment_partner_auth_interim", "site_letter");
        overlay("fragment_simplelogin_interim", "site_letter");
        overlay("fragment_website_list", "loading_panel", "empty");

        // verifiers, dialogs, pass service, keyboard plug-in
        overlay("activity_dl_webview", "dlPopupWebView");
        overlay("fragment_tnc_agreement", "loading_view");
        overlay("honeyboard_main", "locked_view");
        overlay("honeyboard_search", "locked_view", "search_list_container", "progress");

    }

    private static void overlay(String layout, String... views) {
        OVERLAYS.put(layout, Set.of(views));
    }

    @Test
    public void eachLayoutShowsItsViewsApartOnAPhone() {
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        // (the dashboard, whose cards take its view model)
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
        List<String> faults = new ArrayList<>();
        for (String file : files) {
            String layout = file.substring(0, file.length() - ".xml".length());
            FrameLayout content = new FrameLayout(activity);
            activity.setContentView(content);
            int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
            try {
                activity.getLayoutInflater().inflate(id, content, true);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                faults.add(layout + ": not inflated: " + cause);
                continue;
            }
            View root = activity.getWindow().getDecorView();
            root.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> found = new ArrayList<>();
            if (layout.matches("(adapter_)?item_.*|.*_(item|row)(_.*)?") && !layout.matches("activity_.*|fragment_.*|.*page.*")
                    && content.getChildAt(0).getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                found.add("a row as tall as its list");
            }
            check(content, root, layout, false, false, found);
            for (String fault : found) {
                faults.add(layout + ": " + fault);
            }
        }
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private static void check(View view, View screen, String layout, boolean scrolled, boolean paged, List<String> found) {
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        boolean worded = view instanceof TextView && ((TextView) view).getText().length() > 0;
        boolean button = view instanceof Button || view.isClickable()
                || view instanceof TextView && name(view).matches(".*(button|btn).*");
        boolean control = worded || button || view instanceof EditText || view instanceof ImageButton;
        if (sized && (at[0] < 0 || at[0] + view.getWidth() > screen.getWidth()) && !paged) {
            found.add(name(view) + " beyond the screen's width " + bounds(at, view));
        }
        if (control && !scrolled && sized && at[1] + view.getHeight() > screen.getHeight()) {
            found.add(name(view) + " below the screen's bottom " + bounds(at, view));
        }
        if (control && !sized) {
            found.add(name(view) + " has no size " + bounds(at, view));
        }
        if (button && !worded && view instanceof TextView && !(view instanceof EditText)
                && !(view instanceof CompoundButton)) {
            found.add(name(view) + " is a button without a word");
        }
        if (!(view instanceof ViewGroup) || view instanceof BottomNavigationView) {
            return; // (a bottom bar's items are Material's own, made from its menu)
        }
        ViewGroup group = (ViewGroup) view;
        boolean scrolls = scrolled || group instanceof ScrollView || group instanceof NestedScrollView
                || group instanceof AdapterView || group instanceof RecyclerView;
        boolean pages = group instanceof ViewPager || group instanceof ViewAnimator || group instanceof AdapterView
                || group instanceof RecyclerView;
        boolean sideways = paged || group instanceof ViewPager || group instanceof HorizontalScrollView
                || group instanceof RecyclerView || group instanceof ViewAnimator;
        Set<String> overlays = OVERLAYS.getOrDefault(layout, Set.of());
        for (int i = 0; i < group.getChildCount(); i++) {
            View one = group.getChildAt(i);
            for (int j = i + 1; j < group.getChildCount() && !pages; j++) {
                View other = group.getChildAt(j);
                Rect a = new Rect();
                Rect b = new Rect();
                one.getHitRect(a);
                other.getHitRect(b);
                if (one.isShown() && other.isShown() && !a.isEmpty() && !b.isEmpty() && Rect.intersects(a, b)
                        && !overlays.contains(name(one)) && !overlays.contains(name(other))) {
                    found.add(name(one) + " " + a.toShortString() + " overlaps " + name(other) + " " + b.toShortString());
                }
            }
            check(one, screen, layout, scrolls, sideways, found);
        }
    }

    /** The view's id name, else its tag or class: how the checks name a view. */
    static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id without a name
            }
        }
        return view.getTag() instanceof String ? (String) view.getTag() : view.getClass().getSimpleName();
    }

    private static String bounds(int[] at, View view) {
        return "[" + at[0] + "," + at[1] + "][" + (at[0] + view.getWidth()) + "," + (at[1] + view.getHeight()) + "]";
    }
}
