package cn.jpush.im.android.database;

public final class ContactDao {
}
