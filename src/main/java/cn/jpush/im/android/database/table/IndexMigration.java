package cn.jpush.im.android.database.table;

public final class IndexMigration {
}
