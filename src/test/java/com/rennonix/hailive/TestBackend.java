package com.rennonix.hailive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Shared test setup: the backend stand-in on 127.0.0.1 that the API, PY and MALL bases reach through the
 * "hailive.backend" property, and main-looper idling until the network answers have arrived.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** A fresh server with the seed data (the previous one is stopped); the app's requests go to it from now on. */
    public static BackendServer start() throws IOException {
        stop();
        server = BackendServer.start(0);
        System.setProperty("hailive.backend", server.host());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until no request is under way and none has come for a short while. */
    public static void settle() throws InterruptedException {
        int seen = -1;
        for (int quiet = 0, i = 0; quiet < 4 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            int now = server.requests().size();
            quiet = now == seen && server.inFlight() == 0 ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most about ten seconds), then asserts it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }
}
