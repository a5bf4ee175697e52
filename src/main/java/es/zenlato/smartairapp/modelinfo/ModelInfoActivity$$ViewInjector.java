/*
 * Binds ModelInfoActivity's content frame by finding R.id.content_frame in the source and casting
 * it to FrameLayout, and reset clears that reference.
 */
package es.zenlato.smartairapp.modelinfo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class ModelInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.modelinfo.ModelInfoActivity target, Object source) {
    View view;
    // The description names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
    target.contentFrame = (FrameLayout) view;
  }

  public static void reset(es.zenlato.smartairapp.modelinfo.ModelInfoActivity target) {
    target.contentFrame = null;
  }
}
