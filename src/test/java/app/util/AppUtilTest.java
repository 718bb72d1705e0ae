/*
 * Checks FileUtil's name encoding and line writing, ImageCache's memory lookup with its fallback
 * to image files, and LogCollector's multipart upload. Each test writes its inputs into the
 * application's cache directory. The upload test binds a loopback HTTP server at the port and path
 * from the log.upload.url property and blocks on a latch until the body arrives.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes PNG compression write real bytes, which the cache's disk fallback
 * must decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encodeFileNameEncodesOnlyTheNameAfterTheLastSlash() {
        // Only the last path segment is percent-encoded (space %20, plus %2B, ampersand %26), and
        // the space in "/sd card/" stays.
        assertEquals("/sd card/logs/a%20b%2Bc%26d.txt", FileUtil.encodeFileName("/sd card/logs/a b+c&d.txt"));
        assertEquals("", FileUtil.encodeFileName(""));
    }

    @Test
    public void appendLineWritesTheLineAtTheStartOfTheFile() throws Exception {
        File file = new File(context.getCacheDir(), "line.txt");
        Files.write(file.toPath(), "0123456789ABCDEF".getBytes(StandardCharsets.UTF_8));
        FileUtil.appendLine("xy", file.getPath());
        // The four bytes "xy\n\r" overwrite "0123" and the other twelve bytes stay, so the file
        // keeps its length of 16.
        assertEquals("xy\n\r456789ABCDEF", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        File fresh = new File(context.getCacheDir(), "fresh.txt");
        FileUtil.appendLine("first", fresh.getPath());
        assertEquals("first\n\r", new String(Files.readAllBytes(fresh.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void imageCacheKeepsWhatWasPutAndFallsBackToTheDiskCache() throws Exception {
        Bitmap kept = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageCache.getInstance().put(101, kept);
        assertSame(kept, ImageCache.getInstance().get(101));

        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "102"))) {
            Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Object fromDisk = ImageCache.getInstance().get(102);
        // The fallback reads the file named by the key from the "images" directory and returns a
        // BitmapDrawable, and a width of 6 shows it decoded that file.
        assertTrue(fromDisk instanceof BitmapDrawable);
        assertEquals(6, ((BitmapDrawable) fromDisk).getBitmap().getWidth());
        assertNull(ImageCache.getInstance().get(103));
    }

    @Test
    public void logCollectorUploadsTheFileToTheConfiguredServer() throws Exception {
        // the build points log.upload.url at this machine; without it the test stops here
        URI url = URI.create(System.getProperty("log.upload.url"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        // The handler runs on the server's thread, so the latch and the one-slot array hand the
        // body back to the test.
        CountDownLatch received = new CountDownLatch(1);
        String[] body = new String[1];
        server.createContext(url.getPath(), exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        try {
            File log = new File(context.getCacheDir(), "app.log");
            Files.write(log.toPath(), "log line one".getBytes(StandardCharsets.UTF_8));

            LogCollector.getInstance().upload(log.getPath(), "", "multipart/form-data", new HttpHelper.HttpCallback() {});

            // The upload may finish on another thread, so the test waits up to ten seconds.
            assertTrue(received.await(10, TimeUnit.SECONDS));
            // The part is named "file" and carries the last segment of the uploaded path as its
            // file name.
            assertTrue(body[0].contains("name=\"file\"; filename=\"app.log\""));
            assertTrue(body[0].contains("log line one"));
        } finally {
            // Stopping in finally frees the port even if an assertion fails.
            server.stop(0);
        }
    }
}
