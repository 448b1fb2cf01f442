package cn.jpush.im.android.tasks;

public class ChatRoomMsgSync {
}
