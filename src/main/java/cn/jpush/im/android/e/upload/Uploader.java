package cn.jpush.im.android.e.upload;

interface Uploader {
}
