/*
 * Shows one equal-width tab per ViewPager page inside a horizontal scroll view, and keeps the
 * pager and the tabs in step. The constructor adds a single LinearLayout strip. setViewPager
 * rebuilds that strip from the pager's adapter, turns tab clicks into page changes and turns page
 * changes back into each tab's selected state. setViewPager needs the pager to have its adapter
 * already.
 */
package es.zenlato.smartairapp.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.zenlato.smartairapp.R;

/**
 * Una pestaña por página del ViewPager, con su título; pulsarla selecciona la página y la pestaña
 * de la página actual queda marcada.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout mTabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the strip stretch to the full width of the view, so the weighted tabs share that
        // width instead of shrinking to nothing.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears the tabs of an earlier pager, so calling again does not pile up tabs.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // These values are in pixels, not dp.
            tab.setPadding(16, 24, 16, 24);
            tab.setBackgroundResource(R.drawable.bg_user_type);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the strip; with four pages,
            // each tab takes a quarter.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // This setter holds a single listener, so it replaces any page listener that was set on
        // the pager before.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks the tab of the page shown now, since no page-change event fires for it.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Every tab is set, so exactly one is selected when position is in range and none is
        // selected otherwise.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }
}
