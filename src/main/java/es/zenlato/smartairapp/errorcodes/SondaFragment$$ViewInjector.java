/*
 * Binds the seven view fields of SondaFragment to views that are looked up by id in `source`, and
 * routes clicks on four of those views to methods on the fragment. `inject` resolves each view
 * with `findRequiredView`, casts it to the field's widget type and stores it on the target.
 * `reset` later clears the same fields. The description string passed with each lookup names the
 * field and method involved, so a failed lookup points at the right member.
 */
package es.zenlato.smartairapp.errorcodes;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class SondaFragment$$ViewInjector {
  /**
   * `target` is final because every anonymous listener below captures it. The listeners call back
   * into whatever fragment instance was passed to this call.
   */
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.errorcodes.SondaFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_device_type, "field 'spinnerType'");
    target.spinnerType = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.sw_temp_units, "field 'swTempUnits'");
    target.swTempUnits = (android.support.v7.widget.SwitchCompat) view;
    // This view is both stored as a field and given a click listener, so the field text is also a
    // tap target that calls `clickEditTemp`.
    view = finder.findRequiredView(source, R.id.et_temp_value, "field 'etTempValue' and method 'clickEditTemp'");
    target.etTempValue = (android.widget.EditText) view;
    // Each listener ignores the clicked view `p0` and calls the fragment method directly.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickEditTemp();
        }
      });
    // The button runs `calculateSondaValues`, the same method the keyboard Done action calls from
    // `onViewCreated`.
    view = finder.findRequiredView(source, R.id.btn_calculate_sonda, "field 'btnCalculateSonda' and method 'calculateSondaValues'");
    target.btnCalculateSonda = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.calculateSondaValues();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ohm_result, "field 'tvOhmResult'");
    target.tvOhmResult = (android.widget.TextView) view;
    // Tapping the Celsius label runs `onClickTempCent`, which only unchecks the unit switch.
    view = finder.findRequiredView(source, R.id.textCent, "field 'tvCentTemp' and method 'onClickTempCent'");
    target.tvCentTemp = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickTempCent();
        }
      });
    // Tapping the Fahrenheit label runs `onClickTempCFar`, which only checks the unit switch.
    view = finder.findRequiredView(source, R.id.textFar, "field 'tvFarTemp' and method 'onClickTempCFar'");
    target.tvFarTemp = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickTempCFar();
        }
      });
  }
  /**
   * Nulls all seven fields that `inject` set. The click listeners stay attached to their views and
   * keep their reference to the target until those views are released.
   */
  public static void reset(es.zenlato.smartairapp.errorcodes.SondaFragment target) {
    target.spinnerType = null;
    target.swTempUnits = null;
    target.etTempValue = null;
    target.btnCalculateSonda = null;
    target.tvOhmResult = null;
    target.tvCentTemp = null;
    target.tvFarTemp = null;
  }
}
