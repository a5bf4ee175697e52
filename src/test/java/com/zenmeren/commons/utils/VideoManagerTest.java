/*
 * Drives VideoManager through its activity-result and permission entry points on a Robolectric
 * activity. The inner Videos subclass supplies fixed labels and folder names and records every
 * callback in the shared list heard. The tests cover a gallery pick copied into the public Movies
 * folder, a camera capture started in camera-only mode and reported by a manager rebuilt from
 * saved state, and a denied permission. MediaScanner, registered under the media store authority,
 * answers calls made while a capture is prepared.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoManagerTest {

    /**
     * Field initializers run for each test instance, so each test gets a new activity and an empty
     * heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<String>();

    private class Videos extends VideoManager {
        Videos(Bundle savedInstanceState) {
            super(activity, new IOnVideoRetrieved() {
                // A success adds the local path and a failure adds error, so the order of heard is
                // the order of callbacks.
                public void onGetVideoFile(String videoLocalPath, String videoThumbnailPath) {
                    heard.add(videoLocalPath);
                }

                public void onGetVideoError() {
                    heard.add("error");
                }
            }, savedInstanceState);
        }

        public String getGalleryOptionString() {
            return "Gallery";
        }

        public String getCameraOptionString() {
            return "Camera";
        }

        public String getChooseFromString() {
            return "Choose";
        }

        public String getGaleriaRelativePath() {
            return "smartair";
        }

        public String getThumbnailRelativePath() {
            return "/thumbs";
        }
    }

    @Test
    public void aPickedVideoIsCopiedIntoTheGallery() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.mp4");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        Videos videos = new Videos(null);
        // 2003 is the request code for a gallery pick; true means the manager handled the result.
        assertTrue(videos.manageActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))));
        File copy = new File(heard.get(0));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "smartair"), copy.getParentFile());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));

        // A content Uri that no provider can open is still handled, but it reports error.
        assertTrue(videos.manageActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1"))));
        // A cancelled result is handled yet reports nothing, as the final size of two shows.
        assertTrue(videos.manageActivityResult(2003, Activity.RESULT_CANCELED, null));
        // An unknown request code is not handled and adds no callback.
        assertFalse(videos.manageActivityResult(1, Activity.RESULT_OK, null));
        assertEquals("error", heard.get(1));
        assertEquals(2, heard.size());
    }

    /** The device's media provider, which Android asks to scan the file a capture will write. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return out;
        }

        /**
         * Returning true marks the provider as loaded; the other operations do nothing and return
         * null or 0.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aRecordedVideoIsReportedAlsoAfterARestore() {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers MediaScanner under MediaStore.AUTHORITY, so media-store calls made while the
        // capture is prepared reach it.
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
        // With both permissions granted, addVideoToHolder can start the capture instead of asking
        // for permissions first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Videos videos = new Videos(null);
        // Camera-only mode makes the next started activity the capture intent itself, with no
        // chooser in between.
        videos.setAllowOnlyCameraVideo(true);
        videos.addVideoToHolder();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

        Bundle state = new Bundle();
        // The saved bundle must carry the pending output file, because the result below arrives
        // with no intent and a fresh manager has only this state to name the file.
        videos.onSavedInstance(state);
        // 2002 is the camera request code.
        assertTrue(new Videos(state).manageActivityResult(2002, Activity.RESULT_OK, null));
        File video = new File(heard.get(0));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "smartair"), video.getParentFile());
        // The recorded file is named video_, then digits, then .mp4.
        assertTrue(video.getName().matches("video_\\d+\\.mp4"));
    }

    @Test
    public void aDeniedPermissionIsNotHandled() {
        Videos videos = new Videos(null);
        // A denied storage permission for request 203 returns false.
        assertFalse(videos.manageOnRequestPermissionsResult(203, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED}));
        // Empty permission and result arrays for request 202 also return false, without any index
        // error.
        assertFalse(videos.manageOnRequestPermissionsResult(202, new String[0], new int[0]));
    }
}
