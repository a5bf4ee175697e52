package es.zenlato.smartairapp.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.errorcodes.ErrorCodesActivity;
import es.zenlato.smartairapp.forms.FormsActivity;
import es.zenlato.smartairapp.modelinfo.ModelInfoActivity;
import es.zenlato.smartairapp.modelinfo.ModelSheetsFragment;

public class DataProviderTest extends AppTest {

    @Test
    public void aModelSheetIsDownloadedOnceThenReadOrShared() throws Exception {
        storeUser(5, true);
        startApp();
        ModelInfoActivity screen = open(ModelInfoActivity.class, ModelInfoActivity.createIntent(app(), false));
        View sheets = screen.getSupportFragmentManager().findFragmentByTag(ModelSheetsFragment.TAG).getView();
        ((EditText) sheets.findViewById(R.id.et_model_name)).setText("S09AW");
        sheets.findViewById(R.id.btn_model_done).performClick();

        sheets.findViewById(R.id.btn_ft).performClick();
        waitFor(() -> alertMessage() != null);
        assertEquals(screen.getString(R.string.alert_msg_share_or_download_file_size_first) + " 0.01 "
                + screen.getString(R.string.alert_msg_share_or_download_file_size_second), alertMessage());
        File sheet = download(screen);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "LG_SERVICE/FT_S09AW.pdf"), sheet);
        assertArrayEquals(s3("technical_doc/FT/FT_S09AW.pdf"), Files.readAllBytes(sheet.toPath()));

        sheets.findViewById(R.id.btn_ft).performClick();
        assertEquals(screen.getString(R.string.alert_msg_send_or_read), alertMessage());
        clickAlert(DialogInterface.BUTTON_NEGATIVE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.AMAZON_ROOT + "technical_doc/FT/FT_S09AW.pdf"));
    }

    @Test
    public void bothHowToFindDocumentsAreFetched() throws Exception {
        storeUser(1, false);
        startApp();
        ModelInfoActivity models = open(ModelInfoActivity.class, ModelInfoActivity.createIntent(app(), false));
        models.findViewById(R.id.btn_discover_model).performClick();
        assertArrayEquals(s3("model_finder/MODEL_DISCOVER.EN.pdf"), Files.readAllBytes(download(models).toPath()));

        ErrorCodesActivity errors = open(ErrorCodesActivity.class, ErrorCodesActivity.createIntent(app()));
        errors.findViewById(R.id.btn_discover_error).performClick();
        assertArrayEquals(s3("error_codes/ERROR_DISCOVER.EN.pdf"), Files.readAllBytes(download(errors).toPath()));
    }

    @Test
    public void aKeyMissingOnTheServerEndsInTheErrorAndLeavesNoFile() {
        storeUser(2, false);
        FormsActivity forms = open(FormsActivity.class, FormsActivity.createIntent(app()));
        new DataProvider(forms, forms).getFormDocument("2016 No such form", forms);
        waitFor(() -> alertMessage() != null);
        assertEquals(forms.getString(R.string.alert_msg_share_or_download_file), alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> forms.getString(R.string.user_message_error_getting_file).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "LG_SERVICE/2016 No such form.pdf").exists());
    }
}
