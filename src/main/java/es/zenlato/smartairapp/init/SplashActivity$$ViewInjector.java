/*
 * Binds the splash logo image and title text views onto a SplashActivity by resource id and clears
 * both again; inject goes through findRequiredView, so each id must exist in the inflated layout.
 */
package es.zenlato.smartairapp.init;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_splash_title, "field 'tvSplashTitle'");
    target.tvSplashTitle = (TextView) view;
  }

  public static void reset(SplashActivity target) {
    target.ivLogo = null;
    target.tvSplashTitle = null;
  }
}
