/*
 * Binds five required child views of the agreement content layout into typed fields. Unlike a
 * detached inflate, inflate puts the layout straight into a required parent and then binds against
 * that parent, so the parent becomes the root that getRoot returns. bind looks each ID up in a
 * fixed order inside a labeled block, and leaves it at the first lookup that returns null. It then
 * throws with the resource name of that ID, so a successful bind guarantees every field is
 * non-null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityAboutAgreementContentBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aboutPageContentLayout;

  @NonNull
  public final ScrollView aboutPageContentScrollView;

  @NonNull
  public final ScrollView aboutPageContentScrollWebview;

  @NonNull
  public final WebView aboutPageContentWebView;

  @NonNull
  public final LinearLayout aboutPasskeyLayout;

  private ActivityAboutAgreementContentBinding(@NonNull View rootView,
      @NonNull TextView aboutPageContentLayout, @NonNull ScrollView aboutPageContentScrollView,
      @NonNull ScrollView aboutPageContentScrollWebview, @NonNull WebView aboutPageContentWebView,
      @NonNull LinearLayout aboutPasskeyLayout) {
    this.rootView = rootView;
    this.aboutPageContentLayout = aboutPageContentLayout;
    this.aboutPageContentScrollView = aboutPageContentScrollView;
    this.aboutPageContentScrollWebview = aboutPageContentScrollWebview;
    this.aboutPageContentWebView = aboutPageContentWebView;
    this.aboutPasskeyLayout = aboutPasskeyLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAgreementContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated directly into it. The explicit check fails
    // with the name "parent" before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the new views to parent and returns
    // parent, so the result is ignored and bind searches parent.
    inflater.inflate(R.layout.activity_about_agreement_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityAboutAgreementContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the ID that failed, which
    // the error message then names.
    int id;
    missingId: {
      id = R.id.about_page_content_layout;
      // A null result means rootView's children contain no view with this ID.
      TextView aboutPageContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageContentLayout == null) {
        break missingId;
      }

      id = R.id.about_page_content_scroll_view;
      ScrollView aboutPageContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageContentScrollView == null) {
        break missingId;
      }

      id = R.id.about_page_content_scroll_webview;
      ScrollView aboutPageContentScrollWebview = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageContentScrollWebview == null) {
        break missingId;
      }

      id = R.id.about_page_content_web_view;
      WebView aboutPageContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageContentWebView == null) {
        break missingId;
      }

      id = R.id.about_passkey_layout;
      LinearLayout aboutPasskeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutPasskeyLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view.
      return new ActivityAboutAgreementContentBinding(rootView, aboutPageContentLayout,
          aboutPageContentScrollView, aboutPageContentScrollWebview, aboutPageContentWebView,
          aboutPasskeyLayout);
    }
    // Example: if about_page_content_web_view is absent, the first three lookups succeed, the
    // fourth breaks with id still set to that ID, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
