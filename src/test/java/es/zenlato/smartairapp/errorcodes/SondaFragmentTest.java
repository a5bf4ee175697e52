/*
 * Checks the probe calculator on the second tab of ErrorCodesActivity: resistance sets a
 * temperature and a spinner type, clicks calculate and returns the result text shown.
 */
package es.zenlato.smartairapp.errorcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;

import es.zenlato.smartairapp.AppTest;

public class SondaFragmentTest extends AppTest {

    private static String resistance(SondaFragment sonda, String temperature, int type) {
        sonda.etTempValue.setText(temperature);
        sonda.spinnerType.setSelection(type);
        sonda.btnCalculateSonda.performClick();
        return sonda.tvOhmResult.getText().toString();
    }

    @Test
    public void theResistanceOfEachProbeIsTheNearestRowWithinOneDegree() {
        ErrorCodesActivity screen = open(ErrorCodesActivity.class, ErrorCodesActivity.createIntent(app()));
        SondaFragment sonda = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SondaFragment) {
                sonda = (SondaFragment) fragment;
            }
        }
        ((ViewGroup) screen.mSlidingTabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second tab in the strip must move the pager to page 1 and mark that tab
        // selected.
        assertEquals(1, screen.mViewPager.getCurrentItem());
        assertTrue(((ViewGroup) screen.mSlidingTabLayout.getChildAt(0)).getChildAt(1).isSelected());
        assertEquals("5", resistance(sonda, "25", 0));
        assertEquals("10", resistance(sonda, "25", 1));
        assertEquals("200", resistance(sonda, "25", 2));
        // Type 1 gives 12.17 at 20.4 but 11.7 at 20.6, and 131.5 has no matching row, which shows
        // as a dash.
        assertEquals("12.17", resistance(sonda, "20.4", 1));
        assertEquals("11.7", resistance(sonda, "20.6", 1));
        assertEquals("-", resistance(sonda, "131.5", 1));

        // In Fahrenheit, 77 matches 25 Celsius and gives the same 10.
        sonda.tvFarTemp.performClick();
        assertEquals("10", resistance(sonda, "77", 1));
        assertEquals("11.7", resistance(sonda, "69.5", 1));
        // An empty input keeps the last result, 11.7, on screen.
        assertEquals("11.7", resistance(sonda, "", 0));
        sonda.tvCentTemp.performClick();
        // After switching back to Celsius, -30 gives 69.55, and a lone minus sign or dot leaves
        // that result unchanged.
        assertEquals("69.55", resistance(sonda, "-30", 0));
        assertEquals("69.55", resistance(sonda, "-", 0));
        assertEquals("69.55", resistance(sonda, ".", 0));
    }
}
