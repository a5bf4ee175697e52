/*
 * Checks that BitmapUtils turns an image file into one line of Base64 text, scaled down so its
 * longer side is 640 pixels, and turns that text back into a bitmap.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilsTest {

    @Test
    public void anImageTravelsAsBase64ScaledToALongerSideOf640() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 1280 by 320 image, a 4 to 1 ratio, is written as PNG to the cache folder.
            Bitmap.createBitmap(1280, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String text = BitmapUtils.bitmapToString(image.getPath());
        // The text must hold no line breaks.
        assertFalse(text.contains("\n"));
        Bitmap back = BitmapUtils.stringToBitmap(text);
        assertEquals(640, back.getWidth());
        // Scaling 1280 down to 640 halves the width, and 320 is halved the same way to 160, so the
        // ratio is kept.
        assertEquals(160, back.getHeight());

    }
}
