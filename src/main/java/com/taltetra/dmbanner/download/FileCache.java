/*
 * Works out cache and storage directories, using external storage when it is mounted and the app's
 * internal directories otherwise. It also turns a URL into a flat file name, so a cached file
 * lives at directory path plus that name. downloadFile writes a URL's body to that path only when
 * nothing is there yet. openCachedStream reads the same path back, so both calls must be given the
 * same fileDir and url. downloadDrawable is separate: it decodes a remote image in memory and
 * writes nothing to disk.
 */
package com.taltetra.dmbanner.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 本地文件缓存器
 */
public class FileCache {
	/**
	 * Created by the first getInstance call with that call's context; later calls return it and
	 * ignore the context they pass.
	 */
	private static FileCache instance = null;
	private Context context;

	/**
	 * This constructor keeps the given context to resolve the cache dir later
	 * 
	 * @param context
	 */
	public FileCache(Context context) {
		this.context = context;
	}

	public FileCache() {

	}


	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static FileCache getInstance(Context context) {
		if (null == instance) {
			instance = new FileCache(context);
		}
		return instance;
	}

	/**
	 * Determine whether the external storage device is mounted
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Get the absolute path of cache directory
	 * 
	 * @return
	 */
	public String getCacheDirPath() {
		// The app's internal cache directory, created when missing; the result of mkdirs is not
		// checked.
		String cacheDirPath = context.getCacheDir().getAbsolutePath();
		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDirPath;
	}

	/**
	 * Get the absolute path of external cache directory,
	 * or of the cache directory when no external storage is mounted
	 *
	 * @return
	 */
	public String getExternalDirPath(String cacheDirPath){
		if(isExternalStorageMounted()){
			// The argument is appended to the storage root with no separator added, so it should
			// start with "/": root "/sdcard" and "/img/" give "/sdcard/img/".
			cacheDirPath = Environment.getExternalStorageDirectory()+cacheDirPath;
			File file = new File(cacheDirPath);
			if(!file.exists()){
				file.mkdirs();
			}
		}else{
			// When storage is not mounted the argument is ignored and the internal cache directory
			// is returned with a trailing "/", so an appended file name still lands inside it.
			cacheDirPath = getCacheDirPath() + "/";
		}
		return cacheDirPath;
	}

	/**
	 * 自定义文件名(去除"/")
	 *
	 * @param url
	 * @return
	 */
	public static String toFileName(String url) {
		return url.replace(":", "_").replace("/", "_");
	}

	/**
	 * Get the directory path on the current storage device, creating it if needed
	 * 
	 * @param context
	 * @param fileDir
	 *            : the directory path relative to the external storage root,
	 *            or to /files when no external storage is mounted
	 * @return
	 */
	public String getStoragePath(Context context, String fileDir) {
		String path = null;
		if (isExternalStorageMounted()) {
			// external storage
			path = getExternalDirPath(fileDir);
		} else {
			// internal storage
			StringBuffer sb = new StringBuffer();
			sb.append(context.getFilesDir().getAbsolutePath());
			// A separator is added only when fileDir lacks a leading one; any trailing "/" is kept
			// as given, and callers append file names directly.
			if (!fileDir.startsWith("/")) {
				sb.append("/");
			}
			sb.append(fileDir);
			// create directory if not exists
			File file = new File(sb.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			path = sb.toString();
		}

		return path;
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	public boolean downloadFile(String fileDir, String url) throws IOException {
		boolean res = true;
		HttpURLConnection connection = null;
		InputStream input =null;
		FileOutputStream output = null;
		// Plain concatenation, so the directory path must end with a separator for the file to
		// land inside it.
		String path = getDirPath(fileDir)+toFileName(url);
		// A file already at the path counts as cached: no request is made and the method returns
		// true.
		if(!FileCache.fileExists(path)){
			File file = new File(path);
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				// Connect timeout is 20 s; each read may block up to 10 s.
				connection.setConnectTimeout(20*1000);
				connection.setReadTimeout(10*1000);
				connection.setRequestMethod("GET");
				connection.connect();

				input = connection.getInputStream();
				output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length = -1;
				while((length=input.read(buffer))!=-1){
					output.write(buffer, 0, length);
				}
				output.flush();

			} catch (FileNotFoundException e) {
				// This is thrown before the output file is opened (getInputStream on a missing
				// resource) or by FileOutputStream itself, so there is no partial file to remove.
				res = false;
			} catch (IOException e) {
				res = false;
				// a partial file would pass for a cached one
				file.delete();
			} finally{
				try {
					if(input!=null){
						input.close();
					}
					if(output!=null){
						output.close();
					}
					if(connection!=null){
						connection.disconnect();
					}
				} catch (IOException e) {
				}
			}
		}
		// true both for a completed download and for a file that was already present.
		return res;
	}

	/**
	 * Returns null when there is no file at the path or it cannot be opened; the caller owns and
	 * must close the stream.
	 */
	public InputStream openCachedStream(String fileDir, String url){
		FileInputStream input = null;
		String path = getDirPath(fileDir)+toFileName(url);
		if(FileCache.fileExists(path)){
			File file = new File(path);
			try {
				input = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
		}
		return input;
	}

	public String getDirPath(String fileDir){
		// Both calls go through getExternalDirPath, which creates the external directory when
		// storage is mounted, so the result is that directory with fileDir appended as given.
		if(getExternalDirPath(fileDir)!=null){
            fileDir = getExternalDirPath(fileDir);
        }else{
            fileDir = getCacheDirPath();
        }
		return fileDir;
	}

	/**
	 * Reads the whole response into memory, then decodes it. Returns null on any Exception or
	 * OutOfMemoryError, which are caught here rather than thrown.
	 */
	public static Drawable downloadDrawable(final Context context, final String url) throws OutOfMemoryError {
		Drawable drawable = null;
		InputStream inputstream = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		HttpURLConnection conn = null;

		try {
			URL u = new URL(url);
			// this network type has to go through the default proxy
			if(Downloader.NetUtil.getNetType(context) == 12){
				// Host and port come from the platform's default proxy settings.
				Proxy proxy = new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
				conn = (HttpURLConnection) u.openConnection(proxy);
			}else{
				conn = (HttpURLConnection) u.openConnection();
			}
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			conn.connect();

			inputstream = conn.getInputStream();

			if (null != inputstream) {

				// Uses 16 KB buffers both for reading and as the initial size of the byte
				// collector.
				bis = new BufferedInputStream(inputstream, 16384);
				baos = new ByteArrayOutputStream(16384);

				byte[] readByte = new byte[16384];
				int length = 0;

				length = bis.read(readByte);
				while (length != -1) {
					baos.write(readByte, 0, length);
					length = bis.read(readByte);
				}

				// Decoding runs from the in-memory copy, so the connection can be closed before
				// the Drawable is used.
				InputStream is = new ByteArrayInputStream(baos.toByteArray());
				drawable = Drawable.createFromStream(is, "src");
			}
		} catch (Exception e) {
			"DownloadFile.class_dmbanner".replace("_dmbanner", "");
			String msg = "error > %s";
			msg = String.format(msg, e.getMessage());
		} catch (OutOfMemoryError err) {
			"DownloadFile.class_dmbanner".replace("_dmbanner", "");
			"OutOfMemoryError happen: will call imageCache.clear()_dmbanner".replace("_dmbanner", "");
		} finally {
			try {
				if (null != baos) {
					baos.close();
				}
			} catch (IOException e) {
			}

			try {
				if (null != bis) {
					bis.close();
				}
			} catch (IOException e) {
			}

			try {
				if (null != inputstream) {
					inputstream.close();
				}
			} catch (IOException e) {
			}

			if (null != conn) {
				conn.disconnect();
			}
		}

		// null when the body could not be read or decoded, or when anything failed.
		return drawable;
	}

}
