package cn.jpush.im.android.helpers.sync;

abstract class BaseSync {
}
