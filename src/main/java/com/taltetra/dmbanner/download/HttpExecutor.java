/*
 * Sends encrypted POST requests on a shared pool of five threads and hands the decrypted reply to
 * a callback. A PostTask needs init and setCallback before it is passed to execute. Its run method
 * posts the body encrypted with a key derived from appKey, reads the whole response, and reports
 * success or a failure label through the callback on the pool thread.
 */
package com.taltetra.dmbanner.download;

import android.content.Context;
import android.text.TextUtils;

import com.taltetra.dmbanner.util.CryptoUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST数据下载线程
 * 
 */
public final class HttpExecutor {
	private static HttpExecutor instance = null;

	private ExecutorService executor = null;

	private HttpExecutor() {
		// At most five requests run at once; further tasks wait in the pool's queue.
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * 获取线程管理
	 * 
	 * @return
	 */
	public static HttpExecutor getInstance() {
		if (instance == null) {
			instance = new HttpExecutor();
		}
		return instance;
	}

	public final void execute(PostTask task) {
		// The Future from submit is dropped, so an exception thrown out of run, such as the
		// missing-URL error, is held there and never reaches the caller.
		executor.submit(task);
	}

	static public final class PostTask implements Runnable {

		private Context context;
		private URL url = null;
		private String appKey;
		private String postData;
		private Callback callback;

		/**
		 * A malformed URL leaves url unchanged, which is null on a fresh task, and run then
		 * rejects the task.
		 */
		public final void init(Context context, String url, String appKey, String postData) {
			this.context = context;
			this.appKey = appKey;
			this.postData = postData;
			try {
				this.url = new URL(url);
			} catch (MalformedURLException e) {
			}
		}

		public final void setCallback(Callback callback) {
			this.callback = callback;
		}

		@Override
		public final void run() {

			// Thrown before any callback, so the caller gets no result for this task.
			if (url == null) {
				throw new IllegalArgumentException("URL must be init!");
			}
			HttpURLConnection conn;
			try {
				// this network type has to go through the default proxy
				if (Downloader.NetUtil.getNetType(context) == 12){
					Proxy proxy = new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
				conn.setRequestMethod("POST");
				conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				// The raw appKey is sent as a header and also used to derive the encryption key.
				conn.addRequestProperty("appkey", appKey);

				conn.setDoOutput(true);
				conn.setConnectTimeout(20 * 1000);
				conn.setReadTimeout(10 * 1000);

				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
				writer.write(CryptoUtil.encrypt(postData, CryptoUtil.getKey(appKey), false));
				// Closing the writer flushes the body; getInputStream then sends the request and
				// waits for the reply.
				writer.close();

				InputStream input = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(input));
				StringBuilder sbBuilder = new StringBuilder();
				String line;
				// readLine drops line breaks, so a multi-line reply is joined without separators
				// before it is decrypted.
				while ((line = reader.readLine()) != null) {
					sbBuilder.append(line);
				}
				reader.close();
				// An empty reply counts as failure with null data.
				if (TextUtils.isEmpty(sbBuilder.toString())) {
					callback.onResult(false, null);
				} else {
					callback.onResult(true, CryptoUtil.decrypt(sbBuilder.toString(), CryptoUtil.getKey(appKey)));
				}

			} catch (SocketTimeoutException e) {
				callback.onResult(false, "SocketTimeoutException");
			} catch (SocketException e) {
				// Any other socket error is reported with the same label as a timeout.
				callback.onResult(false, "SocketTimeoutException");
			} catch (Exception e) {
				// Covers HTTP error statuses, which make getInputStream throw, and failures in
				// encryption or decryption.
				callback.onResult(false, "Exception");
			}

		}

	}

	/**
	 * 回调
	 * 
	 * 
	 */
	public interface Callback {
		/**
		 * 调用
		 * 
		 * @param success
		 *            false:表示失败，true：成功
		 * @param responseData
		 *            需要参数
		 */
		void onResult(boolean success, String responseData);
	}

}
