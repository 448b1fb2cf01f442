/*
 * Voice content: a media file plus an exposed duration with no accessor here.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MediaContent {
    @Expose
    private int duration;

    public VoiceContent() {
        super(ContentType.voice);
    }
}
