package com.zenmeren.commons.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static void copyFile(File source, File destination) throws IOException {
		FileInputStream in = new FileInputStream(source);
		try {
			FileOutputStream out = new FileOutputStream(destination);
			try {
				IOUtils.copyStream(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes everything inside the directory, and the directory itself when deleteRoot is true.
	 * Returns false when something could not be deleted.
	 */
	public static boolean deleteDirectory(File directory, boolean deleteRoot) {
		boolean result = true;
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				result &= file.isDirectory() ? deleteDirectory(file, true) : file.delete();
			}
		}
		if (deleteRoot) {
			result &= directory.delete();
		}
		return result;
	}
}
