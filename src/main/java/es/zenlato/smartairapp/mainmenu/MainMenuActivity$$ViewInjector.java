/*
 * Binds the main menu activity's views to its fields and hooks its four option rows to one click
 * handler. inject looks up each view by id in the source through the finder, casts it to the
 * field's declared type and stores it on the target. The four row layouts also get a listener that
 * passes the clicked view to the target's selectMenuOption, which tells the rows apart by id.
 * reset nulls the same thirteen fields, so the target stops holding the views.
 */
package es.zenlato.smartairapp.mainmenu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.utils.AutoResizeTextView;

public class MainMenuActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is not found in the
   * source, so every id here must exist in the layout the target shows. Each cast likewise fails
   * if a view of another class sits under that id.
   */
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.mainmenu.MainMenuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootViewMenu, "field 'rootView'");
    target.rootView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_menu_error_codes, "field 'rlErrorCodesSelection' and method 'selectMenuOption'");
    target.rlErrorCodesSelection = (RelativeLayout) view;
    // A new listener is made for each row, but all four call the same method with the clicked
    // view. A new row needs both a listener here and a case in selectMenuOption.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectMenuOption(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_menu_sat, "field 'rlSatSelection' and method 'selectMenuOption'");
    target.rlSatSelection = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectMenuOption(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_menu_model_info, "field 'rlSheetsSelection' and method 'selectMenuOption'");
    target.rlSheetsSelection = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectMenuOption(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_menu_form_application, "field 'rlFormApplication' and method 'selectMenuOption'");
    target.rlFormApplication = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectMenuOption(p0);
        }
      });
    // The header and subtitle texts get no listeners; they are stored so the activity can set
    // their text sizes.
    view = finder.findRequiredView(source, R.id.tv_menu_header_error_codes, "field 'tvHeaderErrorCodes'");
    target.tvHeaderErrorCodes = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.tv_menu_header_sat, "field 'tvHeaderSat'");
    target.tvHeaderSat = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.tv_menu_header_technical_doc, "field 'tvHeaderTechnicalDoc'");
    target.tvHeaderTechnicalDoc = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.tv_menu_header_form_application, "field 'tvHeaderFormApplication'");
    target.tvHeaderFormApplication = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.subtitle_menu_item1, "field 'tvSubtitleItem1'");
    target.tvSubtitleItem1 = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.subtitle_menu_item2, "field 'tvSubtitleItem2'");
    target.tvSubtitleItem2 = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.subtitle_menu_item3, "field 'tvSubtitleItem3'");
    target.tvSubtitleItem3 = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, R.id.subtitle_menu_item4, "field 'tvSubtitleItem4'");
    target.tvSubtitleItem4 = (AutoResizeTextView) view;
  }

  /**
   * Clears exactly the fields that inject sets; a field added to inject should be cleared here as
   * well, or the target keeps a reference to the old view.
   */
  public static void reset(es.zenlato.smartairapp.mainmenu.MainMenuActivity target) {
    target.rootView = null;
    target.rlErrorCodesSelection = null;
    target.rlSatSelection = null;
    target.rlSheetsSelection = null;
    target.rlFormApplication = null;
    target.tvHeaderErrorCodes = null;
    target.tvHeaderSat = null;
    target.tvHeaderTechnicalDoc = null;
    target.tvHeaderFormApplication = null;
    target.tvSubtitleItem1 = null;
    target.tvSubtitleItem2 = null;
    target.tvSubtitleItem3 = null;
    target.tvSubtitleItem4 = null;
  }
}
