/*
 * Content of type custom, carrying only the extras from its base.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {
    public CustomContent() {
        super(ContentType.custom);
    }
}
