/*
 * Runs the download helpers against a local HttpServer on a free loopback port: FileCache
 * downloading and opening a file, HttpExecutor posting text, and NotificationTool showing,
 * cancelling and filling notifications and serializing objects. The handler echoes a POST body,
 * sends five fixed bytes for a GET and breaks off /cut.png. For each complete reply it records the
 * method and the appkey header in posted.
 */
package com.taltetra.dmbanner.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private HttpServer server;
	private String base;
	/**
	 * volatile because the handler writes it on the server's thread and the test reads it on its
	 * own thread.
	 */
	private volatile String posted;
	private final Application app = RuntimeEnvironment.getApplication();

	private static byte[] read(InputStream in) throws IOException {
		// Reads in 256-byte chunks until read returns -1, then closes the stream, so callers get
		// the whole body.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[256];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; base is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers with the request body (the posted text), or with the fixed file bytes for a GET
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] body = "POST".equals(ex.getRequestMethod()) ? read(ex.getRequestBody()) : new byte[] {1, 2, 3, 4, 5};
				if (ex.getRequestURI().getPath().equals("/cut.png")) { // the connection drops after the first bytes
					// Length 0 means a chunked reply of unknown length. Throwing after the flush
					// aborts the exchange before its last chunk, so the client sees the stream end
					// early.
					ex.sendResponseHeaders(200, 0);
					ex.getResponseBody().write(body);
					ex.getResponseBody().flush();
					throw new IOException("cut");
				}
				posted = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("appkey");
				// A fixed length: 5 bytes for a GET, or the posted text's length for a POST.
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// stop(0) closes at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void fileCacheDownloadsIntoItsCacheAndOpensIt() throws IOException {
		FileCache cache = FileCache.getInstance(app);
		String url = base + "/ad.png";
		assertNull(cache.openCachedStream("/dmbanner/", url));
		assertTrue(cache.downloadFile("/dmbanner/", url));
		assertTrue(new File(cache.getCacheDirPath(), FileCache.toFileName(url)).isFile());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, read(cache.openCachedStream("/dmbanner/", url)));
		// The cut reply makes downloadFile return false, and no cached copy of it can be opened
		// afterwards.
		assertFalse(cache.downloadFile("/dmbanner/", base + "/cut.png"));
		assertNull(cache.openCachedStream("/dmbanner/", base + "/cut.png"));
	}

	@Test
	public void postTaskPostsAndHandsTheReplyToItsCallback() throws InterruptedException {
		final String[] reply = new String[2];
		final CountDownLatch done = new CountDownLatch(1);
		HttpExecutor.PostTask task = new HttpExecutor.PostTask();
		task.init(app, base + "/post", "YOUR_DOUMOB_APP_KEY", "id=7&event=click");
		task.setCallback(new HttpExecutor.Callback() {
			public void onResult(boolean success, String responseData) {
				reply[0] = String.valueOf(success);
				reply[1] = responseData;
				done.countDown();
			}
		});
		HttpExecutor.getInstance().execute(task);
		// The callback may run on another thread, so the latch waits up to 20 seconds for it.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals("true", reply[0]);
		// The server echoed the body, so the reply equals what was posted, and posted shows the
		// key went out in the appkey header.
		assertEquals("id=7&event=click", reply[1]);
		assertEquals("POST YOUR_DOUMOB_APP_KEY", posted);
	}

	@Test
	public void notificationIsShownAndCancelled() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationTool tool = NotificationTool.getInstance(app);
		tool.showDownloadNotification(5, base + "/app.apk", "Title", "10%", new Intent(), Notification.FLAG_ONGOING_EVENT);
		Notification shown = shadowOf(nm).getNotification(5);
		assertEquals("Title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("10%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Masking checks that this flag is set while allowing other flags as well.
		assertEquals(Notification.FLAG_ONGOING_EVENT, shown.flags & Notification.FLAG_ONGOING_EVENT);
		assertTrue(shown.contentIntent != null);
		tool.cancelNotification(5);
		assertNull(shadowOf(nm).getNotification(5));
	}

	@Test
	public void aLoadedImageGoesIntoTheNotification() {
		NotificationTool tool = NotificationTool.getInstance(app);
		tool.notification = new Notification();
		tool.notification.contentView = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
		ImageView icon = new ImageView(app);
		icon.setId(android.R.id.icon);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new NotificationTool.IconImageCallback(tool, icon).onImageLoaded(new BitmapDrawable(app.getResources(), bitmap));
		// The callback keeps the drawable's own bitmap, the same instance, in tool.bitmap.
		assertSame(bitmap, tool.bitmap);
	}

	@Test
	public void aSerializedObjectComesBack() {
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList("a", "b"));
		// serialize followed by deserialize turns the list back into an equal list.
		assertEquals(urls, NotificationTool.deserialize(NotificationTool.serialize(urls)));
	}
}
