package cn.jpush.im.android.helpers.sync2;

interface Listener {
}
