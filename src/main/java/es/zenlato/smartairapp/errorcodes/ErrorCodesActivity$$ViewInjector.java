/*
 * Binds the error-codes screen's tab strip and pager to ErrorCodesActivity fields by resource id.
 * reset nulls both fields.
 */
package es.zenlato.smartairapp.errorcodes;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.utils.SlidingTabLayout;

public class ErrorCodesActivity$$ViewInjector {
  /**
   * setUpPager reads both fields, so they have to be bound before it runs.
   */
  public static void inject(ButterKnife.Finder finder, ErrorCodesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(ErrorCodesActivity target) {
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
