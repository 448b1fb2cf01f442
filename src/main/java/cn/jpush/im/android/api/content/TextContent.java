/*
 * Plain text content: the text is set once in the constructor, exposed to JSON and read with
 * getText.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {
    @Expose
    private String text;

    public TextContent(String text) {
        super(ContentType.text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
