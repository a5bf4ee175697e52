package com.zenmeren.commons.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zenmeren.commons.BaseApplication;

/**
 * Utilidad para dimensiones
 *
 */
public class DimensionUtils {

	/**
	 * Conversión de dpi a px
	 *
	 * @param dp
	 * @return
	 */
	public static int getPixelsFromDPI(final int dp) {
		// The result is truncated, so 10 dp at density 2.625 gives 26 px (26.25). Uses the
		// application's resources.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, BaseApplication.getCurrent().getResources().getDisplayMetrics());
	}

	/**
	 * Conversión de dpi a px
	 *
	 * @param ctx
	 * @param dp
	 * @return
	 */
	public static int getPixelsFromDPI(final Context ctx, final int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, ctx.getResources().getDisplayMetrics());
	}

	public static float getDPsFromPixels(final Context context,
			final float pixels) {
		final Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// 160 dpi is the baseline density, so 90 px at 480 dpi gives 30 dp.
		return pixels / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);

	}
}
