/*
 * Follows the app's document fetching end to end on the AppTest base, which runs the local server
 * and clears singletons after each test. The tests cover a model sheet confirmed in a size dialog,
 * downloaded once with its transfer held back, and then offered for reading or sharing. They also
 * cover the two finder documents, AWSDownloader instances with separate keys, and a form whose key
 * the server lacks. Downloaded bytes are compared with the server's object files through s3.
 */
package es.zenlato.smartairapp.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.errorcodes.ErrorCodesActivity;
import es.zenlato.smartairapp.forms.FormsActivity;
import es.zenlato.smartairapp.modelinfo.ModelInfoActivity;
import es.zenlato.smartairapp.modelinfo.ModelSheetsFragment;
import es.zenlato.smartairapp.webservice.AWSDownloader;

public class DataProviderTest extends AppTest {

    @Test
    public void aModelSheetIsDownloadedOnceThenReadOrShared() throws Exception {
        storeUser(5, true);
        // Runs the splash start-up; the intent it returns is not used.
        startApp();
        ModelInfoActivity screen = open(ModelInfoActivity.class, ModelInfoActivity.createIntent(app(), false));
        View sheets = screen.getSupportFragmentManager().findFragmentByTag(ModelSheetsFragment.TAG).getView();
        ((EditText) sheets.findViewById(R.id.et_model_name)).setText("S09AW");
        // Enters and confirms the model name that the sheet file name below is built from.
        sheets.findViewById(R.id.btn_model_done).performClick();

        sheets.findViewById(R.id.btn_ft).performClick();
        waitFor(() -> alertMessage() != null);
        // The size appears with two decimals between two string resources.
        assertEquals(screen.getString(R.string.alert_msg_share_or_download_file_size_first) + " 0.01 "
                + screen.getString(R.string.alert_msg_share_or_download_file_size_second), alertMessage());
        List<Runnable> held = new ArrayList<Runnable>();
        // AsyncTasks are queued in held instead of running, so the state between the click and the
        // transfer can be checked.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        File sheet = new File(Environment.getExternalStorageDirectory(), "LG_SERVICE/FT_S09AW.pdf");
        // The target file is created only when the transfer runs, not at the click.
        assertFalse("A download not yet done is no cached document", sheet.exists());
        // Sends the held tasks to the real thread pool; the waitFor inside nextStarted gives those
        // background threads time to finish.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        assertEquals(Uri.fromFile(sheet), nextStarted(screen).getData());
        assertArrayEquals(s3("technical_doc/FT/FT_S09AW.pdf"), Files.readAllBytes(sheet.toPath()));

        // With the file now present, the click shows the send-or-read dialog instead of a size.
        sheets.findViewById(R.id.btn_ft).performClick();
        assertEquals(screen.getString(R.string.alert_msg_send_or_read), alertMessage());
        // The negative button shares rather than opens the file.
        clickAlert(DialogInterface.BUTTON_NEGATIVE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the object's public address, Constants.AMAZON_ROOT followed by
        // the key.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.AMAZON_ROOT + "technical_doc/FT/FT_S09AW.pdf"));
    }

    @Test
    public void bothHowToFindDocumentsAreFetched() throws Exception {
        storeUser(1, false);
        startApp();
        ModelInfoActivity models = open(ModelInfoActivity.class, ModelInfoActivity.createIntent(app(), false));
        models.findViewById(R.id.btn_discover_model).performClick();
        // download confirms the size dialog and returns the file of the PDF view intent; its bytes
        // must equal the English object.
        assertArrayEquals(s3("model_finder/MODEL_DISCOVER.EN.pdf"), Files.readAllBytes(download(models).toPath()));

        ErrorCodesActivity errors = open(ErrorCodesActivity.class, ErrorCodesActivity.createIntent(app()));
        errors.findViewById(R.id.btn_discover_error).performClick();
        assertArrayEquals(s3("error_codes/ERROR_DISCOVER.EN.pdf"), Files.readAllBytes(download(errors).toPath()));
    }

    @Test
    public void eachDownloadKeepsItsOwnObjectAndOnlyACompletedTransferCounts() throws Exception {
        // Created here because no screen flow in this test makes the folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "LG_SERVICE");
        folder.mkdirs();
        // Slot 0 receives the success path and slot 1 the error path.
        final String[] done = new String[2];
        File sheet = new File(folder, "FT.pdf");
        AWSDownloader first = new AWSDownloader(app(), new ProgressDialog(app()), "technical_doc/FT/FT_S09AW.pdf", sheet,
                new AWSDownloader.downloadListener() {
                    public void onDownloadSuccess(String filePath) {
                        done[0] = filePath;
                    }

                    public void onDownloadError(String filePath) {
                        done[1] = filePath;
                    }
                });
        // Built with another key and never executed, so the first downloader must still fetch its
        // own object.
        new AWSDownloader(app(), new ProgressDialog(app()), "technical_doc/CE/CE_S09AW.pdf", new File(folder, "CE.pdf"), null);
        first.execute();
        waitFor(() -> done[0] != null || done[1] != null);
        // Success reports the target file's path.
        assertEquals(sheet.getPath(), done[0]);
        assertArrayEquals(s3("technical_doc/FT/FT_S09AW.pdf"), Files.readAllBytes(sheet.toPath()));

        // An ordinary file in place of a folder means no file can be created beneath it, so the
        // static download returns false.
        File notAFolder = new File(folder, "not a folder");
        notAFolder.createNewFile();
        assertFalse(AWSDownloader.downloadAmazonfile(app(), "technical_doc/FT/FT_S09AW.pdf", new File(notAFolder, "FT.pdf"),
                new ProgressDialog(app())));
    }

    @Test
    public void aKeyMissingOnTheServerEndsInTheErrorAndLeavesNoFile() {
        storeUser(2, false);
        FormsActivity forms = open(FormsActivity.class, FormsActivity.createIntent(app()));
        // The form activity serves as both context and listener; no object exists under this name.
        new DataProvider(forms, forms).getFormDocument("2016 No such form", forms);
        waitFor(() -> alertMessage() != null);
        // This path shows the share-or-download dialog without a size.
        assertEquals(forms.getString(R.string.alert_msg_share_or_download_file), alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // The failed transfer surfaces as a toast with the error-getting-file string.
        waitFor(() -> forms.getString(R.string.user_message_error_getting_file).equals(ShadowToast.getTextOfLatestToast()));
        // No partial file is left behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "LG_SERVICE/2016 No such form.pdf").exists());
    }
}
