/*
 * Unchecked exception that carries only a message string.
 */
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends RuntimeException {
    public JMessageException(String message) {
        super(message);
    }
}
