package cn.jpush.im.android.core.protocol.task.packet;

public final class TaskPacket {
}
