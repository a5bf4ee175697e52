/*
 * Wires ModelSheetsFragment's views. Each of the nine buttons is found by id, cast to Button,
 * stored in its field and given a click listener that calls the matching onClick method on the
 * target. The model name field is only found and stored as an AutoCompleteTextView. reset nulls
 * all ten fields, so the fragment holds no views afterwards.
 */
package es.zenlato.smartairapp.modelinfo;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class ModelSheetsFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; each click goes to the
   * fragment, and the clicked view is dropped.
   */
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.modelinfo.ModelSheetsFragment target, Object source) {
    View view;
    // The description names both the field and the handler, for the error raised when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.btn_discover_model, "field 'btnDiscoverModel' and method 'onClickButtonDiscover'");
    // The cast throws ClassCastException if the layout holds another view type under this id.
    target.btnDiscoverModel = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickButtonDiscover();
        }
      });
    // The btn_model_done view goes into the field ibtModelDone and calls onClickButtonDone, which
    // compares the typed name with the current model.
    view = finder.findRequiredView(source, R.id.btn_model_done, "field 'ibtModelDone' and method 'onClickButtonDone'");
    target.ibtModelDone = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickButtonDone();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ce, "field 'btnCE' and method 'onClickCE'");
    target.btnCE = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCE();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ee, "field 'btnEE' and method 'onClickEE'");
    target.btnEE = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickEE();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ft, "field 'btnFT' and method 'onClickFT'");
    target.btnFT = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFT();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mi, "field 'btnMI' and method 'onClickMI'");
    target.btnMI = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickMI();
        }
      });
    // btnMS and btnPDB get their listeners here whatever their visibility; the fragment shows them
    // only for some user types.
    view = finder.findRequiredView(source, R.id.btn_ms, "field 'btnMS' and method 'onClickMS'");
    target.btnMS = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickMS();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mu, "field 'btnMU' and method 'onClickMU'");
    target.btnMU = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickMU();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pdb, "field 'btnPDB' and method 'onClickPDB'");
    target.btnPDB = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickPDB();
        }
      });
    // No listener is set here; the fragment attaches its own TextWatcher to this field in
    // onViewCreated.
    view = finder.findRequiredView(source, R.id.et_model_name, "field 'etModelName'");
    target.etModelName = (AutoCompleteTextView) view;
  }

  /**
   * Nulls every field set by inject, in the same order, so no view reference remains in the
   * fragment.
   */
  public static void reset(es.zenlato.smartairapp.modelinfo.ModelSheetsFragment target) {
    target.btnDiscoverModel = null;
    target.ibtModelDone = null;
    target.btnCE = null;
    target.btnEE = null;
    target.btnFT = null;
    target.btnMI = null;
    target.btnMS = null;
    target.btnMU = null;
    target.btnPDB = null;
    target.etModelName = null;
  }
}
