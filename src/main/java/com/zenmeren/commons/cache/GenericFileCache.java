package com.zenmeren.commons.cache;

import com.zenmeren.commons.utils.FileUtils;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File cache that stores each entry in the base directory under the MD5 of its URL
 * 
 */
public class GenericFileCache {
	
	private File baseDir;
	
	/**
	 * The base directory is created here once, if missing; the save methods later open files
	 * inside it without creating it again.
	 */
	public GenericFileCache(File baseDir)
	{
		this.baseDir = baseDir;
		
		if (!this.baseDir.exists())
			this.baseDir.mkdirs();
	}
	
	public File getFileForUrl(String url)
	{
		// The file name depends only on the URL's MD5, so a given URL always maps to the same
		// file, and saving it again overwrites the earlier entry.
		return new File(this.baseDir, MD5Utils.calculateMD5(url));
	}
	
	public boolean hasFileWithUrl(String url)
	{
		return getFileForUrl(url).exists();
	}

	/**
	 * Returns false when the file does not exist or cannot be opened. This overload closes the
	 * stream it opens.
	 */
	public boolean saveFile(File file, String url)
	{
		boolean result = false;
		
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				result = saveFile(fis, url);
			} catch (FileNotFoundException e) {
			} finally {
				if (fis!=null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns true only when the whole copy finished; any exception is printed, removes the
	 * partial file and gives false. The input stream is left open for the caller to close.
	 */
	public boolean saveFile(InputStream inputStream, String url) {
		File file = getFileForUrl(url);
		boolean result = false;
		FileOutputStream fileOutput = null;
				
		try
		{
			fileOutput = new FileOutputStream(file);
			IOUtils.copyStream(inputStream, fileOutput);
			result = true;
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
		finally
		{
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!result) {
				file.delete();
			}
		}
		
		return result;
	}
	
	public boolean removeFileWithUrl(String url) {
		
		File file = getFileForUrl(url);
		
		// A missing entry counts as removed, so an unknown URL returns true.
		return file.exists()?file.delete():true;
	}
	
	public boolean removeAllFiles() {		
		return FileUtils.deleteDirectory(this.baseDir, false);
	}
}
