/*
 * Converts image files and bitmaps to and from Base64 strings and byte arrays, and reshapes
 * bitmaps by scaling them or clipping them to circles. bitmapToString first decodes through
 * createScaledBitmapDependingOnRatio(File), which fits the longer side to the 640-pixel defaults,
 * then PNG-encodes the result. The string conversions and file decoders catch exceptions and
 * return null or an empty string. bitmapToByteArray, getPath and the bitmap-shaping methods let
 * failures reach the caller.
 */
package com.zenmeren.commons.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Utilidad para Bitmaps
 *
 */
public class BitmapUtils {

	/**
	 * Together with DEFAULT_WIDTH, this is the target box for
	 * createScaledBitmapDependingOnRatio(File); the image's longer side is scaled to this size.
	 */
	private static final int DEFAULT_HEIGHT = 640;

	private static final int DEFAULT_WIDTH = 640;

	@SuppressWarnings("deprecation")
	public static String bitmapToString(String bmUrl) {

		String s = "";
		try {

			File imageFile = new File(bmUrl);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;
			// Only the scaled bitmap is encoded. If the file cannot be decoded this is null,
			// compress then throws, and the catch turns that into an empty result.
			final Bitmap bm = createScaledBitmapDependingOnRatio(imageFile);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 50, baos);
			byte[] b = baos.toByteArray();
			s = MiGBase64.encodeToString(b, false);

		} catch (Exception e) {
			e.printStackTrace();
			// Failure gives an empty string here, while fileToString gives null.
			s = new String();
		}
		return s;
	}

	@SuppressWarnings("deprecation")
	public static String fileToString(String bmUrl) {

		String s = null;
		try {

			File imageFile = new File(bmUrl);
			// The raw file bytes are read as UTF-8 text; null is returned if reading throws.
			final byte[] byteArrayImage = IOUtils.readFile(imageFile);

			s = new String(byteArrayImage, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static byte[] bitmapToByteArray(String bmUrl) {

		File imageFile = new File(bmUrl);
		// This is a full-resolution decode with no scaling. An unreadable file leaves bm null, and
		// the exception reaches the caller.
		Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 50, baos);
		byte[] b = baos.toByteArray();
		return b;
	}

	public static Bitmap stringToBitmap(String encodedString) {

		Bitmap bitmap = null;
		try {
			byte[] encodeByte = MiGBase64.decode(encodedString);
			// decodeByteArray returns null for bytes that are not a supported image, so null
			// covers both a failed Base64 decode and invalid image data.
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
		}
		return bitmap;
	}

	/**
	 * Carga el bitmap del disco a baja resolución
	 *
	 * @param filePath
	 * @return
	 */
	public static Bitmap getBitmapFromDiskWithLowResolution(String filePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Each dimension is divided by 8, so a 4000x3000 file decodes to 500x375, which is 1/64 of
		// the pixels.
		opts.inSampleSize = 8;// 8 = 1/8 del tamaño original

		// The stream is closed once decoded. Returns null when the file does not exist.
		try (FileInputStream in = new FileInputStream(filePath)) {
			bitmap = BitmapFactory.decodeStream(in,
					null, opts);
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return bitmap;
	}

	public static String getPath(Activity act, Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
		// here.
		@SuppressWarnings("deprecation") Cursor cursor = act.managedQuery(uri, projection, null,
				null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Only the first row is read; the result is the DATA column value stored for that URI.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	public static Bitmap createScaledBitmapDependingOnRatio(File imageFile) {

		Bitmap bitmap = null;
		try {
			// A missing or unreadable file decodes to null, so getWidth throws and the catch
			// returns null.
			Bitmap mBitmap = BitmapFactory.decodeFile(imageFile
					.getAbsolutePath());
			int iBitmapWidth = mBitmap.getWidth();
			int iBitmapHeight = mBitmap.getHeight();
			int iAvailableWidth = DEFAULT_WIDTH;
			int iAvailableHeigth = DEFAULT_HEIGHT;

			float fRatio;
			// Landscape images fit the width: 1600x1200 gives ratio 0.75 and 640x480. Portrait and
			// square images fit the height: 1200x1600 gives 480x640, and 800x800 gives 640x640.
			// Smaller images are scaled up too.
			if (iBitmapWidth > iBitmapHeight) {
				fRatio = (float) iBitmapHeight / (float) iBitmapWidth;
				bitmap = Bitmap.createScaledBitmap(mBitmap, iAvailableWidth,
						(int) (iAvailableWidth * fRatio), false);
			} else {
				fRatio = (float) iBitmapWidth / (float) iBitmapHeight;
				bitmap = Bitmap.createScaledBitmap(mBitmap,
						(int) (iAvailableHeigth * fRatio), iAvailableHeigth,
						false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Scales the bitmap to fill one available dimension while keeping its aspect ratio; the other
	 * dimension is not bounded by the available size.
	 */
	public static Bitmap createScaledBitmapDependingOnRatio(Bitmap mBitmap,
			int availableWidth, int availableHeight, boolean isWidthAdjusting) {
		Bitmap bitmap = null;
		int iBitmapWidth = mBitmap.getWidth();
		int iBitmapHeight = mBitmap.getHeight();
		int iAvailableWidth = availableWidth;
		int iAvailableHeigth = availableHeight;

		float fRatio;
		// Portrait or square images fit availableHeight unless isWidthAdjusting is set. For
		// example, 1000x2000 into 300x400 gives 200x400, but with isWidthAdjusting it gives
		// 300x600, which is taller than the available height.
		if (iBitmapWidth <= iBitmapHeight && !isWidthAdjusting) {
			fRatio = (float) iBitmapWidth / (float) iBitmapHeight;

			System.out.println(String.format(
					"Bitmap(%s, %s) %s - Available(%s, %s) - Final (%s, %s)",
					iBitmapWidth, iBitmapHeight, fRatio, iAvailableWidth,
					iAvailableHeigth, iAvailableWidth,
					(int) (iAvailableWidth * fRatio)));

			bitmap = Bitmap.createScaledBitmap(mBitmap,
					(int) (iAvailableHeigth * fRatio), iAvailableHeigth, false);
		} else {
			// Landscape images always fit availableWidth, so 2000x1000 into 300x400 gives 300x150.
			fRatio = (float) iBitmapHeight / (float) iBitmapWidth;

			System.out.println(String.format(
					"Bitmap(%s, %s) %s - Available(%s, %s) - Final (%s, %s)",
					iBitmapWidth, iBitmapHeight, fRatio, iAvailableWidth,
					iAvailableHeigth, iAvailableWidth,
					(int) (iAvailableWidth * fRatio)));

			bitmap = Bitmap.createScaledBitmap(mBitmap, iAvailableWidth,
					(int) (iAvailableWidth * fRatio), false);
		}
		return bitmap;
	}

	/**
	 * The output keeps the source size. The opaque circle covers only a square anchored at the
	 * top-left corner, sized by diameter when positive and otherwise by the shorter side, and
	 * everything else stays transparent.
	 */
	public static Bitmap getCircleBitmap(Bitmap bitmap, int pixels, int diameter) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		int iWidth;
		int iHeight;
		if (diameter > 0) {
			iWidth = iHeight = diameter;
		} else {
			iWidth = bitmap.getWidth();
			iHeight = bitmap.getHeight();

			if (iWidth > iHeight) {
				iWidth = iHeight;
			} else {
				iHeight = iWidth;
			}
		}

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, iWidth, iHeight);
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		// Clears to transparent so that SRC_IN later keeps source pixels only where the oval was
		// painted; the oval's red colour itself never shows.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.RED);
		canvas.drawOval(rectF, paint);

		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// The same rect is used as source and destination, so the top-left square region is copied
		// unscaled. A 200x100 source with diameter 0 yields a 100-pixel circle taken from its left
		// half.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Builds a targetDiameter square and stretches the whole source into it, clipped to a circle;
	 * non-square sources are distorted, not cropped.
	 */
	public static Bitmap getRoundedShape(Bitmap scaleBitmapImage, int targetDiameter) {
		int targetWidth = targetDiameter;
		int targetHeight = targetDiameter;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
				targetHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		// The centre is at (d-1)/2 and the radius is d/2, so for a diameter of 100 this is (49.5,
		// 49.5) with radius 50.
		path.addCircle(((float) targetWidth - 1) / 2,
				((float) targetHeight - 1) / 2,
				(Math.min(((float) targetWidth), ((float) targetHeight)) / 2),
				Path.Direction.CCW);

		// The clip has to be set before drawBitmap so that only pixels inside the circle are
		// written; the area outside stays transparent.
		canvas.clipPath(path);
		canvas.drawBitmap(scaleBitmapImage,
				new Rect(0, 0, scaleBitmapImage.getWidth(),
						scaleBitmapImage.getHeight()),
				new Rect(0, 0, targetWidth, targetHeight), null);
		return targetBitmap;
	}

}
