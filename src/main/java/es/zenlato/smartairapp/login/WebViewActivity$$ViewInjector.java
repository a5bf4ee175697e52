/*
 * Binds the WebView with id web_view to WebViewActivity's webView field, and reset sets that field
 * back to null.
 */
package es.zenlato.smartairapp.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(WebViewActivity target) {
    target.webView = null;
  }
}
