/*
 * Resolves app folders on external storage and offers helpers to list, delete and read files.
 * getAppDir and getPhotoDir build nested folders under the storage root through ensureDir, and
 * return null when storage is not mounted or a folder cannot be created. getCacheDir instead
 * builds on the public baseDir field and does no mount check. Depending on the method, the listing
 * and deletion helpers either throw RuntimeException on bad input or return quietly, and several
 * create the folder when it is missing. readFileBytes returns an empty array when reading fails.
 */
package com.mimedex.hxys.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	private static final String appDirName = "hxxt";
	private static final String photoDirName = "photo";

	/**
	 * Evaluated once when the class loads; because it is public and mutable, reassigning it
	 * changes where getCacheDir points.
	 */
	public static String baseDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/blyt";
	/**
	 * Starts with the separator so it can be appended directly to a base path such as baseDir.
	 */
	public static String imageSubDir = File.separator + "image";
	public static String tmpSubDir = File.separator + "tmp";
	public static String cacheDirName = "image_cache";

	/**
	 * Returns null when the storage state is not MEDIA_MOUNTED or when ensureDir cannot create the
	 * folder, so callers must null-check.
	 */
	public static File getAppDir() {
		File dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory(), appDirName);
			dir = ensureDir(dir);
		}
		return dir;
	}

	/**
	 * A null from getAppDir passes straight through, so this also returns null when storage is
	 * unavailable.
	 */
	public static File getPhotoDir() {
		File dir = null;
		File appDir = getAppDir();
		if (appDir != null) {
			dir = new File(appDir, photoDirName);
			dir = ensureDir(dir);
		}
		return dir;
	}

	/**
	 * mkdir creates only the last level, so the cache folder appears only if baseDir already
	 * exists; the File is returned whether or not creation succeeded.
	 */
	public static File getCacheDir() {
		File f = new File(baseDir + File.separator + cacheDirName
				+ File.separator);
		if (!f.exists())
			f.mkdir();
		return f;
	}

	/**
	 * Existence is checked again after mkdirs instead of relying on its return value. The result
	 * is dir only if it exists afterwards; otherwise, and for null input, it is null.
	 */
	private static File ensureDir(File dir) {
		File result = null;
		if (dir == null)
			result = null;
		else {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (dir.exists()) {
				result = dir;
			}
		}
		return result;
	}

	/**
	 * Throws if the folder is missing or is not a directory; returns only regular files one level
	 * deep, skipping subdirectories.
	 */
	public static List<File> listFiles(File fileDir) {
		if (!fileDir.exists()) {
			throw new RuntimeException("fileDir not exists!");
		}
		List<File> files = new ArrayList<File>();
		if (!fileDir.isDirectory()) {
			throw new RuntimeException("fileDir must be a dir!");
		}
		File[] file = fileDir.listFiles();
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				files.add(file[i]);
			}
		}
		return files;
	}

	/**
	 * Unlike the File overload, this creates a missing folder instead of throwing, returns null
	 * rather than an empty list when listing fails, and still throws if the path names a plain
	 * file.
	 */
	public static List<File> listFiles(String fileDir) {
		File fileDirTmp = new File(fileDir);
		if (!fileDirTmp.exists()) {
			fileDirTmp.mkdirs();
		}
		List<File> files = new ArrayList<File>();
		if (!fileDirTmp.isDirectory()) {
			throw new RuntimeException("fileDir must be a dir!");
		}
		File[] file = fileDirTmp.listFiles();
		if (file == null) {
			return null;
		}
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				files.add(file[i]);
			}
		}
		return files;
	}

	/**
	 * Throws when the file is missing; File.delete removes a directory only if it is empty.
	 */
	public static void deleteFile(File file) {
		if (!file.exists()) {
			throw new RuntimeException("file not exists!");
		}
		file.delete();
	}

	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			throw new RuntimeException("file not exists!");
		}
		file.delete();
	}

	/**
	 * Deletes every file in the tree but leaves all directories in place, fileDir included: for
	 * a/b/c.txt, c.txt goes and a/b remains empty. Null input does nothing; a non-directory
	 * throws.
	 */
	public static void deleteDirContents(File fileDir) {
		if (fileDir == null) {
			return;
		}
		if (!fileDir.isDirectory()) {
			throw new RuntimeException("fileDir must be a dir!");
		}
		File[] file = fileDir.listFiles();
		if (file == null) {
			return;
		}
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				file[i].delete();
			} else {
				deleteDirContents(file[i]);
			}
		}
	}

	/**
	 * Same recursive walk as deleteDirContents, but keeps except and creates fileDir when it is
	 * missing; directories are never removed.
	 */
	public static void deleteAllExcept(File fileDir, File except) {
		if (fileDir == null) {
			return;
		}
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		if (!fileDir.isDirectory()) {
			return;
		}
		File[] file = fileDir.listFiles();
		if (file == null) {
			return;
		}
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				// File.equals compares abstract paths, so except must be spelled the same way as
				// the listed child (a/./x.jpg does not match a/x.jpg).
				if (!file[i].equals(except))
					file[i].delete();
			} else {
				deleteAllExcept(file[i], except);
			}
		}
	}

	/**
	 * A missing folder is created first, so it reports empty; a failed listing also counts as
	 * empty, and subdirectories count as entries.
	 */
	public static boolean isDirEmpty(File fileDir) {
		boolean empty = true;
		if (!fileDir.exists())
			fileDir.mkdirs();
		File[] file = fileDir.listFiles();
		empty = file == null || file.length == 0;
		return empty;
	}

	/**
	 * Counts all entries, subdirectories included; a failed listing gives false.
	 */
	public static boolean hasAtLeastTwoFiles(File fileDir) {
		boolean has = false;
		if (!fileDir.exists())
			fileDir.mkdirs();
		File[] file = fileDir.listFiles();
		has = file != null && file.length >= 2;
		return has;
	}

	public static byte[] readBytes(String path) {
		File file = new File(path);
		return readFileBytes(file);
	}

	/**
	 * The buffer is sized from available() on the freshly opened stream and filled by a single
	 * read call. A missing file yields the initial empty array.
	 */
	public static byte[] readFileBytes(File file) {
		FileInputStream fileRead = null;
		InputStream buffRead = null;
		byte[] imgBuffer = new byte[0];
		try {
			fileRead = new FileInputStream(file);
			buffRead = new BufferedInputStream(fileRead);

			imgBuffer = new byte[buffRead.available()];
			buffRead.read(imgBuffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Reset so that a partly filled array is not returned after a read error.
			imgBuffer = new byte[0];
		} finally {
			if (fileRead != null)
				try {
					fileRead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (buffRead != null)
				try {
					buffRead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return imgBuffer;
	}
}
