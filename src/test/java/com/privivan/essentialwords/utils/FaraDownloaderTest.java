package com.privivan.essentialwords.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.privivan.essentialwords.connection.APIWebService;
import com.privivan.essentialwords.connection.StandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaraDownloaderTest {

    private static void answer(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Test
    public void lessonZipIsFetchedFromTheReturnedLinkHostIntoTheLessonFolder() throws Exception {
        byte[] zip = new byte[100_000];
        Arrays.fill(zip, (byte) 7);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        answer(server, "/getLinkDownload", ("{\"code\":\"1\",\"msg\":\"\",\"data\":{\"link\":\"" + host
                + "/files\",\"video\":\"" + host + "/video\"}}").getBytes(StandardCharsets.UTF_8));
        answer(server, "/files/n_Lesson_1.zip", zip);
        server.start();
        System.setProperty(APIWebService.SERVER, host + "/");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final Boolean[] complete = new Boolean[1];
            // As Lessons504Adapter starts a lesson download (mode 1: the returned link host).
            new FaraDownloader(1, activity, "http://127.0.0.1:1/old/n_Lesson_1.zip", C.Base_Path(activity), "/n_Lesson_1.zip")
                    .WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                        @Override
                        public void WhenComplete(Dialog dialog, Boolean isComplete, int type) {
                            complete[0] = isComplete;
                        }
                    });

            StandIn.waitFor(() -> complete[0] != null);

            assertEquals(Boolean.TRUE, complete[0]);
            assertArrayEquals(zip, Files.readAllBytes(new File(C.Base_Path(activity), "n_Lesson_1.zip").toPath()));
            assertFalse(A.getBoolean(activity, "alwaysOldDownloader", false));
        } finally {
            StandIn.stop(null);
            server.stop(0);
        }
    }
}
