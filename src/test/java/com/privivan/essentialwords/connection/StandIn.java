package com.privivan.essentialwords.connection;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

/**
 * Test helper: starts the stand-in server (stubs/server) on a free port and points both adapters
 * at it through the APIWebService.SERVER property, or at a closed port.
 */
public final class StandIn {

    private StandIn() {
    }

    public static AppServer start() throws IOException {
        AppServer server = new AppServer(new File("stubs/server"), 0);
        System.setProperty(APIWebService.SERVER, server.address());
        return server;
    }

    /** Points the adapters at a port where nothing listens. */
    public static void unreachable() {
        System.setProperty(APIWebService.SERVER, "http://127.0.0.1:1/");
    }

    public static void stop(AppServer server) {
        unreachable();
        if (server != null) server.stop();
    }

    /** Runs the main looper, where the answers are delivered, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
