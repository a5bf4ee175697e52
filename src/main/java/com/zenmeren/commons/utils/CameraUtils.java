package com.zenmeren.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import java.lang.reflect.Method;

/**
 * Utilidad para la cámara
 *
 */
public class CameraUtils {

    /**
     * Método encargado de cambiar la orientación de la cámara
     *
     * @param value
     */
    public static void changeCameraOrientation(final Camera mCamera, final int value) {
        // The orientation is set through reflection. If no such method is found, nothing happens,
        // and invocation errors are printed and ignored.
        Method theMethod = CameraUtils.findChangeOrientationMethod(mCamera);

        if (theMethod != null) {
            try {
                theMethod.invoke(mCamera, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first public method matched by name only, whatever its parameters, or null if
     * there is none.
     */
    public static Method findChangeOrientationMethod(final Camera mCamera) {
        // Tries to find a Method in the class
        Method[] methods = mCamera.getClass().getMethods();
        int length = methods.length;
        for (int i = 0; i < length; i++) {
            Method m = methods[i];
            if (m.getName().equals("setDisplayOrientation")) {
                return m;
            }
        }

        // The method was not found
        return null;
    }

    /**
     * True only when the device reports flash hardware and the current flash mode is non-empty and
     * not "off".
     */
    public static boolean isFlashAvailable(final Context context, final Camera mCamera) {
        String mode = mCamera.getParameters().getFlashMode();

        // Comprobamos si tiene hardware para flash
        final boolean isAvailableFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        return (isAvailableFlash && !StringUtils.isEmpty(mode) && !mode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF));
    }

}
