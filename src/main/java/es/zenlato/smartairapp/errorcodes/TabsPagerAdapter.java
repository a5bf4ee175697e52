/*
 * Supplies the two fixed pages of a tab pager: position 0 shows error codes, and every other
 * position shows the probe calculator. Titles come from string resources through the context
 * passed in.
 */
package es.zenlato.smartairapp.errorcodes;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.zenlato.smartairapp.R;

/**
 * The two pages of ErrorCodesActivity: error codes and the probe calculator.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public TabsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a new fragment only when it holds none for that position, so this
        // creates each page once per pager life.
        return position == 0 ? new ErrorCodeFragment() : new SondaFragment();
    }

    @Override
    public int getCount() {
        // Must match the two cases handled by getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position == 0 ? R.string.tab_error_codes : R.string.tab_sonda);
    }
}
