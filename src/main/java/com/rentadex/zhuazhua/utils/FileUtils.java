/*
 * Places the app's files under one base directory, created on demand. It uses external storage
 * when that is mounted and writable, and the app's internal files dir otherwise. Named folders for
 * apk, log, image, photo and the sid file hang off that base through getDirPath. Small text
 * helpers keep a per-installation id in a file and derive an MD5 session id from an id.
 */
package com.rentadex.zhuazhua.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.rentadex.zhuazhua.app.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class FileUtils {
	/**
	 * True only when storage is mounted and its root reports canWrite; any Throwable gives false.
	 */
	public static boolean isExternalStorageWritable() {
		boolean b = false;
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				if (Environment.getExternalStorageDirectory().canWrite()) {
					b = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
		}
		return b;
	}

	public static String getSidFilePath() {
		return getDirPath("/.sid");
	}

	public static String getCacheDir() {
		return getBaseDir() + "/cache";
	}

	/**
	 * The external path is <storage>/open/zhuazhua and the internal path is <filesDir>/open.
	 * Returns null when the internal path lookup throws; otherwise creates the directory if it is
	 * missing.
	 */
	public static String getBaseDir() {
		String dirpath = null;
		if (isExternalStorageWritable()) {
			String externalDir = Environment.getExternalStorageDirectory().getPath();
			dirpath = externalDir + "/open/zhuazhua";
		} else {
			try {
				dirpath = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/open";
			} catch (Exception e) {
				return null;
			}
		}

		File dir = new File(dirpath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getDirPath(String subdir) {
		String path = getBaseDir();
		if (!TextUtils.isEmpty(subdir)) {
			path += subdir;
		}
		return ensureDir(path, false);
	}
	
	public static String ensureDir(String dirPath, boolean addNomedia) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();

			// .nomedia is added only when this call creates the directory; an existing directory
			// is left untouched.
			if (addNomedia) {
				File nomediaFile = new File(dirPath + File.separator + ".nomedia");
				try {
					nomediaFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dir.getAbsolutePath();
	}

	public static String getApkDir() {
		return getDirPath("/apk");
	}

	public static String getLogDir() {
		return getDirPath("/log");
	}

	public static String getImageDir() {
		return getDirPath("/image");
	}

	/**
	 * Photos taken or cropped for upload; kept apart from the image dir, which is emptied at start.
	 */
	public static String getPhotoDirectory() {
		return getDirPath("/photo");
	}

	/**
	 * The id of this installation: made once and kept in a file under the base dir.
	 */
	public static String getDeviceId() {
		String path = getBaseDir() + "/device_id";
		// A missing or empty file yields a new UUID that overwrites it, so removing the base
		// directory resets the id.
		String id = readTextFile(path);
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			writeTextFile(path, id);
		}
		return id;
	}

	/**
	 * The session id used before login: the MD5 of the given id, in hex.
	 */
	public static String toSessionId(String id) {
		try {
			// A null id hashes the text "null". The 16-byte digest becomes 32 lowercase hex
			// characters, with each byte masked to 0-255 before formatting.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If hashing fails, the id is returned unhashed.
			return String.valueOf(id);
		}
	}

	public static boolean deleteFileIfExists(String fileName) {
		File f = new File(fileName);
		if (f.exists() && f.isFile()) {
			return f.delete();
		}
		return false;
	}

	/**
	 * An existing file is deleted and recreated empty. Returns null for a null name or when
	 * creation throws IOException.
	 */
	public static File createFileWithParents(String fileName) {
		File f = null;
		if (fileName != null) {
			File file = new File(fileName);
			try {
				if (!file.exists()) {
					int lastSlash = fileName.lastIndexOf('/');
					// Parent directories are made only when the slash is neither first nor last.
					// "/a" and "dir/" skip this step, while "logs/a.txt" creates "logs".
					if (lastSlash > 0 && lastSlash < fileName.length() - 1) {
						File dir = new File(fileName.substring(0, lastSlash));
						if (!dir.exists()) {
							dir.mkdirs();
						}
					}
				} else {
					file.delete();
				}
				file.createNewFile();
				f = file;
			} catch (IOException e) {
			}
		}
		return f;
	}

	// The result is false when the write fails.
	public static boolean writeTextFile(String filePath, String content) {
		File f = new File(filePath);
		if (!f.exists()) {
			f.delete();
		}
		// Recreates the file empty, with parent directories, before the writer opens it.
		createFileWithParents(filePath);
		FileWriter writer = null;
		try {
			writer = new FileWriter(f);
			writer.write(content);
		} catch (IOException e) {
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return true;
	}

	/**
	 * Returns only the first line. A missing file or an IOException gives "", but an empty file
	 * gives null from readLine.
	 */
	public static String readTextFile(String filePath) {
		File f = new File(filePath);
		if (!f.exists()) {
			return "";
		}
		FileReader freader = null;
		BufferedReader breader = null;
		try {
			freader = new FileReader(f);
			breader = new BufferedReader(freader);
			return breader.readLine();
		} catch (IOException e) {
			return "";
		} finally {
			if (breader != null) {
				try {
					breader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (freader != null) {
				try {
					freader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
