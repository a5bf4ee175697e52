/*
 * Opens InfoActivity through its createIntent factory and checks the exact text in its app-name
 * and version views after setup.
 */
package es.zenlato.smartairapp.info;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import es.zenlato.smartairapp.AppTest;

public class InfoActivityTest extends AppTest {

    @Test
    public void showsTheNameAndVersion() {
        InfoActivity info = open(InfoActivity.class, InfoActivity.createIntent(app()));
        assertEquals("Smart Air Service", info.tvAppName.getText().toString());
        assertEquals("Version 1.0", info.tvVersion.getText().toString());
    }
}
