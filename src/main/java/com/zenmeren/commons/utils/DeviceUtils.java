/*
 * Reports storage size, free space and used space in bytes for a filesystem, defaulting to the
 * system root directory, and detects large screens.
 */
package com.zenmeren.commons.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Utilidad para dispositivos
 *
 */
public class DeviceUtils {
	public static long getTotalMemory() {
		return getTotalMemory(Environment.getRootDirectory());
	}

	public static long getTotalMemory(final File file) {
		StatFs statFs = new StatFs(file.getAbsolutePath());
		// The first factor is cast to long before multiplying, which prevents int overflow. For
		// example, 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is more than an int can
		// hold.
		return (long) statFs.getBlockCount() * statFs.getBlockSize();
	}

	public static long getFreeMemory() {
		return getFreeMemory(Environment.getRootDirectory());
	}

	public static long getFreeMemory(final File file) {
		StatFs statFs = new StatFs(file.getAbsolutePath());
		// Available blocks are those usable by applications, which can be fewer than the truly
		// free blocks.
		return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
	}

	public static long getBusyMemory() {
		return getBusyMemory(Environment.getRootDirectory());
	}

	public static long getBusyMemory(final File file) {
		StatFs statFs = new StatFs(file.getAbsolutePath());
		long total = (long) statFs.getBlockCount() * statFs.getBlockSize();
		long free = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
		// Total minus app-available space, so any blocks reserved for the system count as used.
		return total - free;
	}

	public static boolean isTablet(final Context context) {
		// Masks the screen-size bits; both large and xlarge layouts count as a tablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
