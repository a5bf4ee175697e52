/*
 * Connects the list fragment's fields to its layout views and its search icon to a method. inject
 * finds each required view by id in source, casts it to the field's widget type and assigns it,
 * then sets a click listener on the search icon that calls searchSATServices. reset sets the same
 * eight fields back to null, so the fragment keeps no view references once it is released.
 */
package es.zenlato.smartairapp.sat;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

public class SATListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.zenlato.smartairapp.sat.SATListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_official_sat_info_header, "field 'tvOfficalSatHeader'");
    target.tvOfficalSatHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_official_sat_phone, "field 'tvOfficalSatPhone'");
    target.tvOfficalSatPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_official_sat_email1, "field 'tvOfficalSatEmail1'");
    target.tvOfficalSatEmail1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_official_sat_email2, "field 'tvOfficalSatEmail2'");
    target.tvOfficalSatEmail2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_official_sat_web, "field 'tvOfficalSatWeb'");
    target.tvOfficalSatWeb = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_sat, "field 'lvSAT'");
    target.lvSAT = (ListView) view;
    view = finder.findRequiredView(source, R.id.autoCompleteTextView, "field 'autocompleteSearch'");
    target.autocompleteSearch = (AutoCompleteTextView) view;
    // The description names both the field and the method, because this one view fills
    // ivSearchAction and also gets the click listener.
    view = finder.findRequiredView(source, R.id.iv_search_action, "field 'ivSearchAction' and method 'searchSATServices'");
    target.ivSearchAction = (ImageView) view;
    // The listener captures target through the final parameter and ignores the clicked view, so
    // each click runs searchSATServices on the fragment that was bound.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.searchSATServices();
        }
      });
  }

  /**
   * Nulls every field that inject assigns; the click listener set on the search icon is left on
   * the view.
   */
  public static void reset(es.zenlato.smartairapp.sat.SATListFragment target) {
    target.tvOfficalSatHeader = null;
    target.tvOfficalSatPhone = null;
    target.tvOfficalSatEmail1 = null;
    target.tvOfficalSatEmail2 = null;
    target.tvOfficalSatWeb = null;
    target.lvSAT = null;
    target.autocompleteSearch = null;
    target.ivSearchAction = null;
  }
}
