/*
 * Kinds of conversation; group and chatroom target ids are numeric strings.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
