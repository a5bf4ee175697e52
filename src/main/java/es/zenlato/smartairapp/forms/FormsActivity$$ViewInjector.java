/*
 * Binds the nine view fields of FormsActivity to views looked up by id in `source`, and wires
 * seven buttons to the activity's click methods. The two header text views are bound only as
 * fields; `onResume` in the activity toggles their visibility. Each button listener captures the
 * final `target` and calls one handler, which in turn asks the data provider for a specific form
 * document. `reset` clears all nine fields again.
 */
package es.zenlato.smartairapp.forms;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class FormsActivity$$ViewInjector {
  /**
   * Lookups run in a fixed sequence, each overwriting the local `view` before the next field is
   * set.
   */
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.forms.FormsActivity target, Object source) {
    View view;
    // The two headers get no listener; they are bound only so the activity can show them.
    view = finder.findRequiredView(source, R.id.tv_header_waranty, "field 'tvHeaderWaranty'");
    target.tvHeaderWaranty = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_forms, "field 'tvHeaderForms'");
    target.tvHeaderForms = (android.widget.TextView) view;
    // The AC warranty button stays visible for every user type, so this handler is reachable by
    // all users.
    view = finder.findRequiredView(source, R.id.btn_waranty_ac, "field 'btnWarantyAC' and method 'onClickWarantyAC'");
    target.btnWarantyAC = (android.widget.Button) view;
    // Listener callbacks ignore `p0` and call the handler on the captured target activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickWarantyAC();
        }
      });
    // This button and every one after it are made visible only for user types other than USER and
    // SHOP.
    view = finder.findRequiredView(source, R.id.btn_waranty_mv, "field 'btnWarantyMV' and method 'onClickWarantyMV'");
    target.btnWarantyMV = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickWarantyMV();
        }
      });
    // Leads to the technical assistance AC document through `onClickFormAC`.
    view = finder.findRequiredView(source, R.id.btn_form_ac, "field 'btnFormAC' and method 'onClickFormAC'");
    target.btnFormAC = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFormAC();
        }
      });
    // The id `btn_form_multiv` is bound to the field `btnFormMV` and calls `onClickFormMV`.
    view = finder.findRequiredView(source, R.id.btn_form_multiv, "field 'btnFormMV' and method 'onClickFormMV'");
    target.btnFormMV = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFormMV();
        }
      });
    // The id `btn_form_therma` is bound to `btnFormTV` and calls `onClickFormTV`.
    view = finder.findRequiredView(source, R.id.btn_form_therma, "field 'btnFormTV' and method 'onClickFormTV'");
    target.btnFormTV = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFormTV();
        }
      });
    // Site-visit buttons follow the same field-plus-listener pattern as the form buttons.
    view = finder.findRequiredView(source, R.id.btn_form_visit_cac, "field 'btnFormVisitCAC' and method 'onClickFormVisitCAC'");
    target.btnFormVisitCAC = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFormVisitCAC();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_form_visit_mv, "field 'btnFormVisitMV' and method 'onClickFormVisitMV'");
    target.btnFormVisitMV = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFormVisitMV();
        }
      });
  }
  /**
   * Nulls every field that `inject` set; the listeners remain on the views until those views are
   * released.
   */
  public static void reset(es.zenlato.smartairapp.forms.FormsActivity target) {
    target.tvHeaderWaranty = null;
    target.tvHeaderForms = null;
    target.btnWarantyAC = null;
    target.btnWarantyMV = null;
    target.btnFormAC = null;
    target.btnFormMV = null;
    target.btnFormTV = null;
    target.btnFormVisitCAC = null;
    target.btnFormVisitMV = null;
  }
}
