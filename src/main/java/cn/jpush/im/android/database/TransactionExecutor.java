package cn.jpush.im.android.database;

final class TransactionExecutor {
}
