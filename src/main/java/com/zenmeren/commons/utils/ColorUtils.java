/*
 * Small helpers that parse colour strings, replace a colour's alpha and tint drawables across API
 * levels.
 */
package com.zenmeren.commons.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;

public class ColorUtils {
    
    /** Parsea un String de color HTML en un entero de 32 bits que representa el color
     *
     * @param color
     * @return
     */
    public static int parseColor(String color) {
        // A leading '#' is added when missing, so "FF0000" and "#FF0000" parse the same;
        // Color.parseColor throws IllegalArgumentException for unrecognised strings.
        return color.startsWith("#") ? Color.parseColor(color) : Color.parseColor(String.format("#%s", color));
    }
    
    public static int generateAlphaColor(final int color, final int alpha) {
        // Keeps the RGB channels and swaps in the given alpha, which is expected to be 0 to 255.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
    
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int tint) {
        if (drawable != null) {
            drawable.mutate();
            // The tint goes onto a new instance built from the constant state. The compat path may
            // wrap it, so callers must use the returned drawable; null input returns null.
            drawable = drawable.getConstantState()
                    .newDrawable();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(tint);
            } else {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, tint);
            }
        }
        return drawable;
    }
}
