package com.rennonix.hailive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.UserSession;

import cn.jpush.im.android.api.JMessageClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared test setup: the backend stand-in on 127.0.0.1 that the API, PY and MALL bases reach through the
 * "hailive.backend" property, and main-looper idling until the network answers have arrived.
 */
public final class TestBackend {

    private static BackendServer server;

    static {
        // A connection to any host but loopback goes to a closed local port and fails without leaving the machine.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // String.valueOf turns a URI without a host into "null", which is not loopback, so
                // such URIs are refused too.
                String host = String.valueOf(uri.getHost());
                if (host.equals("localhost") || host.startsWith("127.")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                System.err.println("Outside host refused: " + uri);
                // Plain socket connections ask the selector with the scheme "socket" and need a
                // SOCKS proxy; all others get an HTTP proxy. Port 1 on loopback is closed either
                // way.
                return Collections.singletonList(new Proxy("socket".equals(uri.getScheme()) ? Proxy.Type.SOCKS : Proxy.Type.HTTP,
                        new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private TestBackend() {
    }

    /**
     * A fresh server with the seed data (the previous one is stopped); the app's requests go to it from now on. It
     * takes the port of the previous one when it can, because the app keeps the URLs it built at class load.
     */
    public static BackendServer start() throws IOException {
        // Stopping first frees the old port so it can be taken again.
        stop();
        String previous = System.getProperty("hailive.backend");
        try {
            server = BackendServer.start(previous == null ? 0 : Integer.parseInt(previous.replaceFirst(".*:", "")));
        } catch (IOException taken) {
            // The old port is still taken, so any free port is used.
            server = BackendServer.start(0);
        }
        // Set after the start, so that a requested port of 0 becomes the port actually bound.
        System.setProperty("hailive.backend", server.host());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Lets the next tap through: ButterKnife re-enables clicks through a main-looper post that a test ending right after
     * a click never runs, and the app's click throttle (one tap a second) keeps its last tap in a static field.
     */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Both fields are static, hence the null target.
        enabled.setBoolean(null, true);
        Field lastTap = ThrottledClickListener.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** Clicks the clickable view that holds the text, as a tap on it does. */
    public static void clickText(View root, String text) {
        View target = find(root, text);
        // The text must be on screen: find gives null otherwise, and the loop then fails.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** The text view under the root whose text is the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Depth first, in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The system WebView inside the screen's X5 one. */
    public static android.webkit.WebView webView(View view) {
        // The children are searched before the view itself, so the innermost WebView is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.webkit.WebView ? (android.webkit.WebView) view : null;
    }

    /** A page as the WebView gets it. */
    public static String page(String url) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until no request is under way and none has come for a short while. */
    public static void settle() throws InterruptedException {
        // Starting at -1 means the first round never counts as quiet.
        int seen = -1;
        // Six quiet rounds in a row, at least 150 ms without a new or open request. The cap of 400
        // rounds is about ten seconds, and after it the method returns without failing.
        for (int quiet = 0, i = 0; quiet < 6 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            int now = server.requests().size();
            quiet = now == seen && server.inFlight() == 0 ? quiet + 1 : 0;
            seen = now;
        }
        // Delivers the callbacks of the last answers, which arrived after the final idle in the
        // loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the IM login of the session's user, as the app does, and waits until the IM holds that user's own account. */
    public static void imLogIn() throws Exception {
        ChatNavigator.initJMessage(RuntimeEnvironment.getApplication());
        String account = UserSession.getDeviceOrUserId(RuntimeEnvironment.getApplication());
        idleUntil(() -> JMessageClient.getMyInfo() != null && JMessageClient.getMyInfo().getUserName().equals(account));
    }

    /** Runs the main looper until the condition holds (at most about ten seconds), then asserts it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms is about ten seconds.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more, so a timeout fails here instead of passing silently.
        assertTrue(condition.call());
    }
}
