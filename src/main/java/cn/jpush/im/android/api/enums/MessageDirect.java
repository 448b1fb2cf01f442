/*
 * Whether a message was sent by this client or received.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
