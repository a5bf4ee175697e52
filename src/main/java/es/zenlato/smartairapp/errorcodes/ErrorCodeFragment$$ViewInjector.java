/*
 * Binds the error-code screen's views to ErrorCodeFragment fields and wires four buttons to its
 * click handlers. It uses the ButterKnife Finder to look each view up by resource id in source.
 * inject has to run before the fragment reads any of these fields, and reset clears the same
 * eleven fields afterwards.
 */
package es.zenlato.smartairapp.errorcodes;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class ErrorCodeFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call its handlers. Each listener ignores the
   * clicked view p0 and forwards to one no-argument method. The third argument to findRequiredView
   * names the field and method, for the Finder's report when an id is not found.
   */
  public static void inject(ButterKnife.Finder finder, final ErrorCodeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_discover_error, "field 'btnDiscoverError' and method 'onClickDiscovererror'");
    // The view is cast before the listener is attached, so a view of the wrong type throws
    // ClassCastException and no listener is set on it.
    target.btnDiscoverError = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickDiscovererror();
        }
      });
    view = finder.findRequiredView(source, R.id.et_error_code, "field 'etErrorCode'");
    target.etErrorCode = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.tv_error_code_description, "field 'tvErrorDescription'");
    target.tvErrorDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_error_code_description_header, "field 'tvErrorDescriptionHeader'");
    target.tvErrorDescriptionHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_error_code_cause, "field 'tvErrorCause'");
    target.tvErrorCause = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_error_code_cause_header, "field 'tvErrorCauseHeader'");
    target.tvErrorCauseHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_more_info_error, "field 'btnMoreInfoError' and method 'onClickButtonMoreInfo'");
    target.btnMoreInfoError = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickButtonMoreInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_error_done, "field 'ibtErrorDone' and method 'onClickButtonDone'");
    target.ibtErrorDone = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickButtonDone();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_family_error, "field 'btSelectFamily' and method 'onClickSelectFamily'");
    target.btSelectFamily = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickSelectFamily();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_family_selected, "field 'tvFamilySelected'");
    target.tvFamilySelected = (TextView) view;
    // main_error_code_layout must be a ScrollView in the layout; the cast fails otherwise.
    view = finder.findRequiredView(source, R.id.main_error_code_layout, "field 'svMainView'");
    target.svMainView = (ScrollView) view;
  }

  /**
   * Only the fields are nulled. Listeners already attached to the views are left in place and
   * still hold target.
   */
  public static void reset(ErrorCodeFragment target) {
    target.btnDiscoverError = null;
    target.etErrorCode = null;
    target.tvErrorDescription = null;
    target.tvErrorDescriptionHeader = null;
    target.tvErrorCause = null;
    target.tvErrorCauseHeader = null;
    target.btnMoreInfoError = null;
    target.ibtErrorDone = null;
    target.btSelectFamily = null;
    target.tvFamilySelected = null;
    target.svMainView = null;
  }
}
