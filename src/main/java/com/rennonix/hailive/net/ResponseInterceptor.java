package com.rennonix.hailive.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns an unsuccessful HTTP answer (a server error, or no network and nothing cached) into an
 * IOException, so observers report it as a network failure instead of parsing an error page.
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            // The message keeps the status code, reason and URL so the logged failure shows which
            // call failed.
            String failure = "HTTP " + response.code() + " " + response.message() + " " + request.url();
            // The body is closed before throwing, because the response is never handed on and
            // would otherwise keep its connection held.
            response.close();
            throw new IOException(failure);
        }
        return response;
    }
}
