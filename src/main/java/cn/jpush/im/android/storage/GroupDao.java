package cn.jpush.im.android.storage;

public final class GroupDao {
}
