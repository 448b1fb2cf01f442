package cn.jpush.im.android.helpers.sync2;

abstract class SyncTask {
}
