/*
 * Holds the request-and-answer cycle that every REST task here shares: a subclass supplies the
 * Request and handles the result, and execute joins the two. The call is sent through
 * JCoreInterface.sendRequestData with the app context. Its answer is unpacked into code, message
 * and body for onResult, which runs on the same thread as the send.
 */
package cn.jpush.im.android.tasks;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.task.AsyncExecutor;

/** A query to the IM server's REST interface; it runs in the background unless asked to wait for its result. */
public abstract class AbstractTask {
    private final boolean waitForResult;

    protected AbstractTask(boolean waitForResult) {
        this.waitForResult = waitForResult;
    }

    /**
     * Called inside the runnable, so when the task is not waiting it runs on whatever thread
     * AsyncExecutor uses, not the caller's.
     */
    protected abstract Request buildRequest();

    protected abstract void onResult(int code, String message, String body);

    public void execute() {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                // Anything other than a Response, including null, is taken as a failed call.
                Object answer = JCoreInterface.sendRequestData(AppContextHolder.context, "JMESSAGE", 30000, buildRequest());
                if (answer instanceof Response) {
                    Response response = (Response) answer;
                    onResult(response.code, response.message, response.body);
                } else {
                    // The failure path always passes a null body, so onResult must read the body
                    // only when the code is 0.
                    onResult(871104, "server unreachable", null);
                }
            }
        };
        // When waiting, send and onResult both run on the calling thread before execute returns;
        // otherwise execute returns at once.
        if (waitForResult) {
            call.run();
        } else {
            AsyncExecutor.execute(call);
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        public Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    public static final class Response {
        public final int code;
        public final String message;
        public final String body;

        public Response(int code, String message, String body) {
            this.code = code;
            this.message = message;
            this.body = body;
        }
    }
}
