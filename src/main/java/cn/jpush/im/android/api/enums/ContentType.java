/*
 * Kinds of message content; MessageContent.fromJson picks a class from each.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, eventNotification, custom, file, prompt, unknown
}
