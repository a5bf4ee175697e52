/*
 * Binds the activity's content frame: inject finds the required view with id content_frame in
 * source, casts it to FrameLayout and stores it in contentFrame, and reset clears that field.
 */
package es.zenlato.smartairapp.sat;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class SATActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.sat.SATActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
    target.contentFrame = (FrameLayout) view;
  }

  public static void reset(es.zenlato.smartairapp.sat.SATActivity target) {
    target.contentFrame = null;
  }
}
