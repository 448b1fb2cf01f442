package cn.jpush.im.android.utils.upload;

public class AvatarUploader {
}
