/*
 * Declares one step, prepare, taking a file, its name, content type, message and callback,
 * returning a boolean.
 */
package cn.jpush.im.android.e.upload;

import java.io.File;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.api.BasicCallback;

interface Uploader {
    boolean prepare(File file, String name, ContentType contentType, MessageImpl message, BasicCallback callback);
}
