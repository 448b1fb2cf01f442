package cn.jpush.im.android.task.request;

import com.google.protobuf.ByteString;

/** One IM protocol packet: the command, the request id and session it belongs to, the result status and the body. */
public class Packet {
    public final Status response;
    private final int command;
    private final int version;
    private final long requestId;
    private final String session;
    private final Object body;

    public Packet(int command, int version, long requestId, String session, Object body) {
        // Requests carry status code 0 and an empty message; only reply sets a real status.
        this(command, version, requestId, session, body, 0, "");
    }

    public Packet(long requestId, String session, boolean needAck, ByteString payload) {
        // The version slot holds the ack flag: 1 when needAck is set, else 0.
        this(1000, needAck ? 1 : 0, requestId, session, payload, 0, "");
    }

    private Packet(int command, int version, long requestId, String session, Object body, int code, String message) {
        this.command = command;
        this.version = version;
        this.requestId = requestId;
        this.session = session;
        this.body = body;
        this.response = new Status(code, message);
    }

    /** The answer to this packet: same command and request id, with a result code, its text and a body. */
    public Packet reply(int code, String message, Object replyBody) {
        // Command, version, request id and session are kept so the answer matches its request;
        // only the status and body change.
        return new Packet(command, version, requestId, session, replyBody, code, message);
    }

    public int getCommand() {
        return command;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getSession() {
        return session;
    }

    public Object getBody() {
        return body;
    }

    public static final class Status {
        private final int code;
        private final ByteString message;

        Status(int code, String message) {
            this.code = code;
            // A null message is stored as empty text, so getMessage never returns null.
            this.message = ByteString.copyFromUtf8(message == null ? "" : message);
        }

        public int getCode() {
            return code;
        }

        public ByteString getMessage() {
            return message;
        }
    }
}
