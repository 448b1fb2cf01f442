/*
 * Base of every message body, holding the content type and a map of extras, serialized through
 * JsonUtils with only @Expose fields. fromJson chooses the concrete class from the ContentType,
 * deserializes into it, then puts back what JSON does not carry: a non-null extras map and the
 * transient type.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.util.JsonUtils;

public abstract class MessageContent {
    /**
     * Transient, so it is never written to JSON; fromJson sets it from its type argument instead.
     */
    protected transient ContentType contentType;
    @Expose
    protected Map<String, Object> extras = new HashMap<>();

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setStringExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setNumberExtra(String key, Number value) {
        extras.put(key, value);
    }

    public void setBooleanExtra(String key, Boolean value) {
        extras.put(key, value);
    }

    /**
     * Copies every entry and overwrites existing keys; the values stay strings, so getStringExtra
     * returns them.
     */
    public void setExtras(Map<String, String> values) {
        extras.putAll(values);
    }

    /**
     * Returns null both for a missing key and for a value stored as a number or boolean.
     */
    public String getStringExtra(String key) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Returns the map itself, so changes the caller makes reach this content.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public boolean needAutoDownloadWhenRecv() {
        return false;
    }

    public String toJson() {
        return JsonUtils.toJsonExposed(this);
    }

    public static MessageContent fromJson(String json, ContentType type) {
        return fromJson(JsonParser.parseString(json), type);
    }

    public static MessageContent fromJson(JsonElement json, ContentType type) {
        Class<? extends MessageContent> clazz;
        switch (type) {
            case text:
                clazz = TextContent.class;
                break;
            case image:
                clazz = ImageContent.class;
                break;
            case voice:
                clazz = VoiceContent.class;
                break;
            case prompt:
                clazz = PromptContent.class;
                break;
            case eventNotification:
                clazz = EventNotificationContent.class;
                break;
            // location, video, file, unknown and custom all become CustomContent, yet keep the
            // given type, which is set below.
            default:
                clazz = CustomContent.class;
        }
        MessageContent content = JsonUtils.fromJsonElement(json, clazz);
        // Deserialization can leave extras null, so an empty map is put back before the setters
        // and getters use it.
        if (content.extras == null) {
            content.extras = new HashMap<>();
        }
        content.contentType = type;
        return content;
    }
}
