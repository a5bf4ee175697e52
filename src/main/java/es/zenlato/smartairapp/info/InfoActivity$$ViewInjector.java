/*
 * Binds the two TextViews of InfoActivity's layout to its fields by id, and reset clears those
 * fields again.
 */
package es.zenlato.smartairapp.info;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class InfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InfoActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_info_app_name, "field 'tvAppName'");
    target.tvAppName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info_version, "field 'tvVersion'");
    target.tvVersion = (TextView) view;
  }

  public static void reset(InfoActivity target) {
    target.tvAppName = null;
    target.tvVersion = null;
  }
}
