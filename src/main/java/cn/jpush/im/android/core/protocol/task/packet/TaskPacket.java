package cn.jpush.im.android.core.protocol.task.packet;

import cn.jpush.im.android.task.request.Packet;

/** A request packet on its way to the server, with the id its answer is matched by. */
public final class TaskPacket {
    private final long requestId;
    private final Packet packet;

    /**
     * Both fields are final. The packet is held by reference.
     */
    public TaskPacket(long requestId, Packet packet) {
        this.requestId = requestId;
        this.packet = packet;
    }

    public long getRequestId() {
        return requestId;
    }

    public Packet getPacket() {
        return packet;
    }
}
