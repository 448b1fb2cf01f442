package cn.jpush.im.android.task.request;

public class Packet {
}
