/*
 * Message lifecycle states; sendMessage sets send_going, then send_fail on error.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_fail, send_success, receive_going, receive_fail, receive_success
}
