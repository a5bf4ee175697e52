/*
 * Drives the error-code page of ErrorCodesActivity for a stored user: open finds its
 * ErrorCodeFragment, and the tests then pick a family from the dialog, type codes and press done.
 * open also sets the screen field that later steps use for strings and downloads, so it must run
 * first in each test.
 */
package es.zenlato.smartairapp.errorcodes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.utils.Utils;

public class ErrorCodeFragmentTest extends AppTest {

    private ErrorCodesActivity screen;

    /**
     * The user is stored before startApp runs; an AssertionError fails the test when the page has
     * no ErrorCodeFragment.
     */
    private ErrorCodeFragment open(int userType, boolean authorized) {
        storeUser(userType, authorized);
        startApp();
        screen = open(ErrorCodesActivity.class, ErrorCodesActivity.createIntent(app()));
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorCodeFragment) {
                return (ErrorCodeFragment) fragment;
            }
        }
        throw new AssertionError("No error code page");
    }

    /**
     * Returns the dialog the family button just showed, through Robolectric's latest-dialog
     * shadow.
     */
    private static AlertDialog families(ErrorCodeFragment errors) {
        errors.btSelectFamily.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs the work the done click posted, so the result views and the
     * toast are up to date when the caller reads them.
     */
    private static void lookUp(ErrorCodeFragment errors, String code) {
        errors.etErrorCode.setText(code);
        errors.ibtErrorDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authorizedUsersSeeOneMoreFamily() {
        // Type 1 without authorization lists 4 families; type 6 with authorization lists 5.
        assertEquals(4, families(open(1, false)).getListView().getAdapter().getCount());
        assertEquals(5, families(open(6, true)).getListView().getAdapter().getCount());
    }

    @Test
    public void aCodeOfTheChosenFamilyShowsItsDescriptionCauseAndDocument() throws Exception {
        ErrorCodeFragment errors = open(1, false);
        // With no family chosen, typing a code gives a toast asking for a family first.
        errors.etErrorCode.setText("01");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.msg_select_your_family_first), ShadowToast.getTextOfLatestToast());

        shadowOf(families(errors)).clickOnItem(0);
        assertEquals("Family: Split", errors.tvFamilySelected.getText().toString());
        lookUp(errors, "01");
        assertEquals("Indoor air temperature sensor error", errors.tvErrorDescription.getText().toString());
        assertEquals("Sensor open or short-circuited", errors.tvErrorCause.getText().toString());
        assertEquals(View.VISIBLE, errors.tvErrorCause.getVisibility());

        // The downloaded file must equal, byte for byte, what s3 returns for this family's PDF of
        // code 01.
        errors.btnMoreInfoError.performClick();
        assertArrayEquals(s3("error_codes/SP/CH01_SP.pdf"), Files.readAllBytes(download(screen).toPath()));

        // Editing the code hides the old description at once; code 05 has a description but no
        // document, so the more-info button stays gone.
        errors.etErrorCode.setText("05");
        assertEquals(View.GONE, errors.tvErrorDescription.getVisibility());
        lookUp(errors, "05");
        assertEquals("Indoor and outdoor units do not communicate", errors.tvErrorDescription.getText().toString());
        assertEquals(View.GONE, errors.btnMoreInfoError.getVisibility());

        // An unknown code gives a no-data toast and hides the description, and a later known code
        // shows the more-info button again.
        lookUp(errors, "99");
        assertEquals(screen.getString(R.string.user_message_no_data_for_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, errors.tvErrorDescription.getVisibility());
        assertTrue(errors.btnDiscoverError.isEnabled());
        lookUp(errors, "01");
        assertTrue(errors.btnMoreInfoError.isEnabled());
        assertEquals(View.VISIBLE, errors.btnMoreInfoError.getVisibility());

        // An unknown family name leaves the autocomplete with no entries.
        Utils.setAutocompleteErrorName(screen, "NO_SUCH_FAMILY", errors.etErrorCode);
        assertEquals(0, errors.etErrorCode.getAdapter().getCount());
    }
}
