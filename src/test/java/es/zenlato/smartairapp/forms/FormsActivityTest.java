/*
 * Checks which buttons FormsActivity shows for each user type, and that a form downloads with its
 * exact name and content.
 */
package es.zenlato.smartairapp.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import es.zenlato.smartairapp.AppTest;

public class FormsActivityTest extends AppTest {

    @Test
    public void usersAndShopsGetOnlyTheAcWarrantyCard() {
        for (int type = 1; type <= 6; type++) {
            storeUser(type, false);
            FormsActivity forms = open(FormsActivity.class, FormsActivity.createIntent(app()));
            // Types 1 and 4 see only the AC warranty button, while types 2, 3, 5 and 6 also see
            // every listed view; each message carries the type so a failure names it.
            int others = type == 1 || type == 4 ? View.GONE : View.VISIBLE;
            assertEquals(View.VISIBLE, forms.btnWarantyAC.getVisibility());
            for (View view : new View[] {forms.btnWarantyMV, forms.tvHeaderForms, forms.btnFormAC, forms.btnFormMV,
                    forms.btnFormTV, forms.btnFormVisitCAC, forms.btnFormVisitMV}) {
                assertEquals("type " + type, others, view.getVisibility());
            }
        }
    }

    @Test
    public void aFormWhoseNameHasSpacesAndAnAccentIsDownloaded() throws Exception {
        storeUser(2, false);
        FormsActivity forms = open(FormsActivity.class, FormsActivity.createIntent(app()));
        // The MV warranty button, shown for type 2, downloads a file whose name keeps its spaces
        // and accent and whose bytes equal what s3 returns under forms/.
        forms.btnWarantyMV.performClick();
        File form = download(forms);
        assertEquals("201503 Condiciones de garantía Multi V IV.pdf", form.getName());
        assertArrayEquals(s3("forms/201503 Condiciones de garantía Multi V IV.pdf"), Files.readAllBytes(form.toPath()));
    }
}
