package cn.jpush.im.android.helpers;

public class IMReceiver extends android.content.BroadcastReceiver {
}
