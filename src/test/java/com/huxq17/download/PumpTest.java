package com.huxq17.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huxq17.download.message.DownloadObserver;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PumpTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void lessonZipIsDownloadedAndReportedFinishedOnTheMainThread() throws Exception {
        byte[] body = new byte[100_000];
        Arrays.fill(body, (byte) 7);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/n_Lesson_1.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            final DownloadInfo.Status[] last = new DownloadInfo.Status[1];
            final Thread[] thread = new Thread[1];
            // As FaraDownloader.startDownload drives it.
            DownloadObserver observer = new DownloadObserver() {
                @Override
                public void onProgress(int progress) {
                    last[0] = getStatus();
                    thread[0] = Thread.currentThread();
                }
            };
            observer.enable();
            for (DownloadInfo old : Pump.getAllDownloadList()) {
                Pump.delete(old);
            }
            String path = tmp.getRoot() + "/n_Lesson_1.zip";
            Pump.download("http://127.0.0.1:" + server.getAddress().getPort() + "/n_Lesson_1.zip", path);

            long deadline = System.currentTimeMillis() + 10_000;
            while (last[0] != DownloadInfo.Status.FINISHED && last[0] != DownloadInfo.Status.FAILED
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(DownloadInfo.Status.FINISHED, last[0]);
            assertEquals(Looper.getMainLooper().getThread(), thread[0]);
            DownloadInfo info = observer.getDownloadInfo();
            assertEquals(100, info.getProgress());
            assertEquals(body.length, info.getContentLength());
            assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
