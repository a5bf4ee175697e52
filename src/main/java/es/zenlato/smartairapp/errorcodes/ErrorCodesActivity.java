/*
 * Screen that shows the error-code pages in tabs. onCreate sets up up-navigation and then the
 * pager: TabsPagerAdapter supplies the pages, and the SlidingTabLayout is attached to the same
 * ViewPager.
 */
package es.zenlato.smartairapp.errorcodes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;
import es.zenlato.smartairapp.utils.SlidingTabLayout;

public class ErrorCodesActivity extends BaseActivity {

    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Callers start the screen with this intent. It carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ErrorCodesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUpNavigation();
        setUpPager();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_error_codes;
    }

    void setUpPager(){
        // The adapter is set on the pager before the tab strip is given the pager.
        mViewPager.setAdapter(new TabsPagerAdapter(this, getSupportFragmentManager()));
        mSlidingTabLayout.setViewPager(mViewPager);

    }
}
