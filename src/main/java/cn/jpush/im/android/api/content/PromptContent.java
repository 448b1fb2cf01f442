/*
 * Content of type prompt carrying a prompt text and a PromptType, both exposed to JSON and fixed
 * at construction; only the text has a getter.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {
    @Expose
    private String promptText;
    @Expose
    private PromptType promptType;

    public PromptContent(String promptText, PromptType promptType) {
        super(ContentType.prompt);
        this.promptText = promptText;
        this.promptType = promptType;
    }

    public String getPromptText() {
        return promptText;
    }

    public enum PromptType {
        message_retract, app_rprbs
    }
}
