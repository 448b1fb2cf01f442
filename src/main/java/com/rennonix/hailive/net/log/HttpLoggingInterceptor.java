/*
 * OkHttp interceptor that writes each call to a Logger at a chosen detail level. The request is
 * logged before the call proceeds, then the response status with elapsed time, its headers and its
 * body. A failure is logged at priority 5 and rethrown, and at NONE the call passes straight
 * through.
 */
package com.rennonix.hailive.net.log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its response through a Logger: the request line at BASIC, the headers at
 * HEADERS, and the bodies as well at BODY.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        /**
         * @param type 1 verbose, 2 debug, 3 info, 4 warn, 5 error
         */
        void log(String message, int type);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Logger logger;
    /**
     * Volatile, so a level set from another thread is seen by the next intercepted call. It starts
     * at NONE, so nothing is logged until level() is called.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor level(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url(), 3);
        if (level != Level.BASIC) {
            logHeaders(request.headers());
            if (level == Level.BODY && request.body() != null) {
                Buffer buffer = new Buffer();
                // Writing the body into a Buffer reads all of it into memory, and it is decoded as
                // UTF-8 whatever its content type says.
                request.body().writeTo(buffer);
                logger.log(buffer.readString(UTF8), 2);
            }
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e, 5);
            throw e;
        }
        // Nanoseconds to whole milliseconds, truncated: 250,400,000 ns gives 250 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)", 3);
        if (level != Level.BASIC) {
            logHeaders(response.headers());
            ResponseBody body = response.body();
            if (level == Level.BODY && body != null) {
                // peekBody copies the body without consuming it, so the caller can still read the
                // response; Long.MAX_VALUE lifts the size limit on that copy.
                logger.log(response.peekBody(Long.MAX_VALUE).string(), 2);
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i), 2);
        }
    }
}
