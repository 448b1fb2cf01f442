/*
 * Holds the state for one file upload, which is either tied to a chat message or stands alone.
 * prepare records the callback, file, content type and upload name, and reports a failure right
 * away if the file is missing. The upload name is made unique from the given name for a standalone
 * upload, or taken from the last segment of the message's media ID. onUploadFinished is then
 * called with the outcome. For a message upload it marks the message failed or saves the uploaded
 * media content, and it passes the result to the callback if one was set.
 */
package cn.jpush.im.android.e.upload;

import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.database.ConversationDao;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.MessageStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.StringUtils;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

class MediaUploader implements Uploader {
    private static final String[] strings;

    /**
     * True once prepare has been given a message. It selects every message branch in
     * onUploadFinished, which then needs message and mediaContent to be set.
     */
    boolean messageUpload = false;
    File file;
    String originName = null;
    /**
     * Name under which the file is uploaded, filled in by prepare.
     */
    String uploadName;
    MessageImpl message;
    MediaContent mediaContent;
    ContentType contentType;
    /**
     * Stored before the file check in prepare, so a missing file is still reported through this
     * callback.
     */
    private BasicCallback callback;

    MediaUploader() {
    }

    /**
     * A non-zero responseCode means failure. For a message upload, failure sets the message status
     * to send_fail through its conversation, while success records the uploaded flag and saves the
     * content. A missing conversation or a refused update only logs a warning. Standalone uploads
     * change no stored state here.
     */
    final void onUploadFinished(boolean uploaded, int responseCode, String responseMessage, String uploadResult) {
        String tag;
        if (responseCode != 0 && this.messageUpload) {
            MessageStatus status = MessageStatus.send_fail;
            ConversationImpl conversation = ConversationStore.getInstance().getConversation(this.message.getTargetType(),
                    this.message.getTargetID(), this.message.getTargetAppKey());
            boolean updated = conversation != null && conversation.updateMessageStatus(this.message, status);
            if (!updated) {
                tag = strings[0];
                String text = strings[1];
                Logger.logWarning(tag, text);
            }
        } else if (this.messageUpload) {
            this.mediaContent.setFileUploaded(uploaded);
            boolean saved = this.saveMediaContent();
            if (!saved) {
                tag = strings[0];
                String text = strings[1];
                Logger.logWarning(tag, text);
            }
        }

        BasicCallback currentCallback = this.callback;
        if (currentCallback != null) {
            // A message upload passes only the code and text, while a standalone upload also
            // passes uploadResult as an extra argument.
            if (this.messageUpload) {
                CallbackHelper.dispatchResult(currentCallback, responseCode, responseMessage);
            } else {
                CallbackHelper.dispatchResult(currentCallback, responseCode, responseMessage, new Object[]{uploadResult});
            }
        }

        // Runs after the callback, for both success and failure of a message upload, using the
        // message id and the conversation key built from target ID and app key.
        if (this.messageUpload) {
            MessageStore.deleteMessage(this.message.getId(), ConversationDao.buildConversationKey(this.message.getTargetID(), this.message.getTargetAppKey()));
        }

    }

    @Override
    public boolean prepare(File file, String name, ContentType contentType, MessageImpl message, BasicCallback callback) {
        this.callback = callback;
        if (file != null && file.exists()) {
            this.originName = name;
            String target;
            if (message == null) {
                this.messageUpload = false;
                target = StringUtils.generateUniqueName(name);
            } else {
                this.messageUpload = true;
                this.message = message;
                // The cast requires the message content to be a MediaContent; any other content
                // throws ClassCastException.
                this.mediaContent = (MediaContent)message.getContent();
                // For a message upload the name argument is not used for the target; the media ID
                // already in the content decides it.
                target = this.mediaContent.getMediaID();
                target = StringUtils.getLastSegment(target);
            }

            this.uploadName = target;
            this.contentType = contentType;
            this.file = file;
            return true;
        } else {
            this.onUploadFinished(false, 871309, strings[2], (String)null);
            return false;
        }
    }

    /**
     * Finds the message's conversation by target type, ID and app key and hands it the message and
     * content through sendMedia. Returns false if the conversation is not found or sendMedia
     * returns false. Needs message to be set, so only message uploads can call it.
     */
    final boolean saveMediaContent() {
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(this.message.getTargetType(),
                this.message.getTargetID(), this.message.getTargetAppKey());
        return conversation != null && conversation.sendMedia(this.message, this.mediaContent);
    }

    // Builds the string table at class load.
    static {
        // Three slots, filled in order as step goes from -1 to 0 to 1. strings is assigned only
        // when the last slot is written.
        String[] decoded = new String[3];
        String encoded = "";
        int step = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean pending = length == 1;
            while (true) {
                if (pending) {
                    int next = position;
                    while (true) {
                        char ch = chars[position];
                        int key;
                        // Each char is XORed with one of five keys, chosen by its index modulo 5.
                        switch (next % 5) {
                            case 0:
                                key = 62;
                                break;
                            case 1:
                                key = 7;
                                break;
                            case 2:
                                key = 21;
                                break;
                            case 3:
                                key = 62;
                                break;
                            default:
                                key = 13;
                        }
                        chars[position] = (char) (ch ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = next;
                    pending = false;
                    continue;
                }
                if (length <= position) {
                    String value = new String(chars).intern();
                    // Step -1 fills slot 0, step 0 fills slot 1, and step 1 fills slot 2,
                    // publishes the table and leaves the outer loop.
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            step = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            step = 0;
                            index = 1;
                    }
                    break;
                }
                pending = true;
            }
        }
    }
}
