/*
 * Checks the info and error dialog helpers on a fully started activity. Empty messages show no
 * dialog. When the positive button is pressed, the info dialog can finish the activity and the
 * error dialog can start a given intent.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zenmeren.commons.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AlertManagersTest {

    /**
     * setup runs the activity through its start lifecycle, so dialogs can be shown on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Presses the positive button of the newest dialog, then runs the queued main-thread work, so
     * whatever the click triggers has happened before the assertions.
     */
    private static AlertDialog pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void anEmptyMessageShowsNoDialog() {
        // An empty string and a null message are both expected to show nothing.
        InfoAlertManager.showInfoDialog(activity, "", "OK");
        ErrorAlertManager.showErrorDialog(activity, null, "OK");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Returns null instead of a dialog when the message is empty.
        assertNull(ErrorAlertManager.returnErrorDialogWithCustomListener(activity, "", "OK", null));
    }

    @Test
    public void theInfoDialogCanFinishTheActivity() {
        InfoAlertManager.showInfoDialogWithActivityToFinish(activity, "Bye", "OK");
        assertEquals("Bye", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pressOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theErrorDialogCanStartAnIntent() {
        Intent next = new Intent("next");
        ErrorAlertManager.showErrorDialogWithIntentToStart(activity, "Failed", "Retry", next);
        // The third argument becomes the positive button's text.
        assertEquals("Retry", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        pressOk();
        assertEquals("next", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
