/*
 * Turns incoming IM messages in protobuf form into MessageImpl objects, starts any media
 * auto-download, and then hands each message to a common step. That step fills in missing
 * conversation data, posts an EventBus event and shows an Android notification. The entry points
 * are receiveMessage, processReceivedMessage, fetchMessages and their async wrappers, and all of
 * them parse through MessageConverter. When tryAutoDownload starts a download, DownloadCallback
 * performs the dispatch later in place of the caller. dispatchMessage buffers messages in
 * taskQueue until start() sets the shared started flag; start then drains the buffer on a new
 * thread, and later messages are processed directly. clear() resets that flag, so start must be
 * called again before messages get past the queue.
 */
package cn.jpush.im.android.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.protocol.messages.EntityProtos;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.protocol.messages.ReceiptHelper;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.e.upload.MediaDownloader;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.MessageConverter;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.IMReceiver;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one NotificationManager, the started gate and the pending-message queue, which every entry
 * point shares; all receive paths funnel into dispatchMessage or displayNotification.
 */
public final class MessageDispatcher {

    /**
     * Created lazily by getInstance; clear() leaves it in place.
     */
    private static MessageDispatcher instance = null;

    /**
     * Posts and cancels notifications, and is also the target of the reflective registration done
     * in the constructor on API 26 and above.
     */
    private NotificationManager notificationManager;
    /**
     * Gate read by dispatchMessage: false means messages are queued and true means they are
     * processed at once. start() sets it and clear() resets it.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Updated only when a notification falls outside the 5000 ms window, so a burst is measured
     * from its first audible notification, not from the latest one.
     */
    private long lastNotifyTime = 0; // 上次做出提醒时间，可以避免在5秒中内连续弹出声音
    /**
     * Buffers PendingMessage entries created while started is false; the thread started in start()
     * drains them.
     */
    private MessageQueue taskQueue = new MessageQueue();

    private MessageDispatcher() {
        // Reads AppContextHolder.context, so getInstance must not be called before that context is
        // set.
        this.notificationManager = (NotificationManager) AppContextHolder.context
                .getSystemService(strings[53]);

        // The same strings[11] value serves as both id and name here, and showNotification passes
        // strings[11] to the builder, so the two uses must stay equal for notifications to attach
        // to what is registered here.
        String channelId = strings[11];
        String name = strings[11];
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // On API 26 and above, builds an instance of the class named by strings[52] through its
        // (String, CharSequence, int) constructor and passes it to a NotificationManager method
        // looked up by name; reflection avoids any compile-time reference to those types or
        // methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> clazz = Class.forName(strings[52]);
                Constructor<?> constructor = clazz.getConstructor(String.class, CharSequence.class, int.class);
                final Object value = constructor.newInstance(channelId, name, importance);
                Method method = notificationManager.getClass().getMethod(strings[54], clazz);
                method.invoke(notificationManager, value);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * cached object.
     */
    public synchronized static MessageDispatcher getInstance() {
        if (null == instance) {
            instance = new MessageDispatcher();
        }

        return instance;
    }

    /**
     * 发送消息事件，聊天室消息发送聊天室事件
     */
    public static void postMessageEvent(int responseCode, String responseDesc, Message message) {
        // A null message is not chatroom, so it falls through to a MessageEvent carrying null. A
        // chatroom message is wrapped in a one-element list because ChatRoomMessageEvent takes a
        // list.
        MessageBaseEvent event = message != null && message.getTargetType() == ConversationType.chatroom
                ? new ChatRoomMessageEvent(responseCode, responseDesc, Collections.singletonList(message))
                : new MessageEvent(responseCode, responseDesc, message);
        EventBus.getDefault().post(event);
    }

    /**
     * Shows a notification directly, skipping the started queue and the conversation lookups and
     * event posting done by processMessageContent; a null message is ignored.
     */
    public final void displayNotification(MessageImpl message) {
        if (message != null) {
            showNotification(message);
        }
    }

    /**
     * Converts a batch of MessageInfo into messages through MessageConverter.buildMessageList. A
     * continuation then starts auto-downloads and raises at most one notification for the batch,
     * and returns the converter's result.
     */
    public final AsyncExecutor<Collection<MessageImpl>> fetchMessages(final long targetId,
                                                                   final List<MessageProtos.MessageInfo> infoList,
                                                                   final Map<Long, ReceiptHelper.ReceiptInfo> messageReceipts,
                                                                   final Collection<Long> newMessages,
                                                                   final Collection<Long> fetchedMessages) {

        // When the uid check fails, returns an already-completed executor with a null result and
        // converts nothing.
        if (!CallbackHelper.checkUid(strings[49])) {
            Logger.logWarningDetail(strings[4], strings[48]);
            return AsyncExecutor.forResult(null);
        }

        AsyncExecutor v = MessageConverter.buildMessageList(targetId, infoList,
                messageReceipts, newMessages, fetchedMessages);

        return v.continueWith(new Continuation() {
            @Override
            public Object then(AsyncExecutor task) throws Exception {
                List result = (List) task.getResult();

                // 如果是空消息,直接返回
                if (result == null) {
                    return null;
                }

                Object[] messages = result.toArray();
                // Tracks the latest message so far whose notify options allow a notification.
                // After the loop it holds the last such message in the batch, which need not be
                // the last message.
                MessageImpl notifyMessage = null;
                // Notifications are raised only when the caller reported at least one new message
                // id.
                boolean remindNotify = newMessages.isEmpty() ? false : true;
                boolean downloadFlag;

                /*
                 * 消息较多时只自动下载最后20条，最后一条消息时才做通知
                 */
                for (int i = 0, loop = messages.length, notifyNum = 20; i < loop; i++) {
                    MessageImpl message = (MessageImpl) messages[i];
                    if (message.getNotifyOptions().isShowNotification()) {
                        notifyMessage = message;
                    }

                    // By operator precedence this is ((loop > 20 && loop - 20 > i) ||
                    // !needsAutoDownload) ? false : true, so a message downloads only when its
                    // content needs it and it is among the last 20. With loop = 25, indices 0 to 4
                    // are skipped (25 - 20 > i) and indices 5 to 24 may download.
                    downloadFlag = loop > notifyNum && loop - notifyNum > i
                            || !message.getContent().needAutoDownloadWhenRecv() ? false : true;

                    // Only index loop - 1 can carry the notify flag, so a batch yields at most one
                    // notifying dispatch.
                    boolean notifyFlag = loop - 1 == i ? true : false; // 是否为最后一条消息
                    if (downloadFlag) {
                        // saveFlag is false here, so when the download finishes the callback
                        // dispatches with autoDownload false and processMessageContent posts no
                        // event; mutiAutoDownload true is passed on to the downloader.
                        tryAutoDownload(message, remindNotify && notifyFlag, false, true);
                    } else {
                        // Messages that do not download are not dispatched one by one. On the last
                        // index the remembered notifyMessage is dispatched with notify on and
                        // autoDownload off, which shows a notification without posting an event.
                        if (remindNotify && notifyFlag) {
                            // 处理普通消息
                            dispatchMessage(notifyMessage, true, false);
                        }
                    }
                }

                // Returns the same result the converter produced, whatever downloads were started.
                return (Collection) task.getResult();
            }
        });
    }

    /**
     * Parses a MessageEntity. If tryAutoDownload starts a download, DownloadCallback does the
     * dispatch; otherwise dispatchMessage runs now. autoDownload is forwarded both as the
     * callback's save flag and as the dispatch flag that enables event posting.
     */
    public final MessageImpl receiveMessage(EntityProtos.MessageEntity entity, final boolean notifyFlag, final boolean autoDownload,
                                   final int unreadMessageCount) {

        // Returns null without parsing when the uid check fails.
        if (!CallbackHelper.checkUid(strings[8])) {
            Logger.logWarningDetail(strings[4], strings[7]);
            return null;
        }

        // The payload bytes are decoded as UTF-8 only for the debug log.
        String pl = entity.getPayload().toStringUtf8();
        Logger.logDebug(strings[4], new StringBuilder(strings[9]).append(pl).toString());
        MessageImpl message = (MessageImpl) MessageConverter.parseMessageEntity(entity, unreadMessageCount);

        // The two branches must stay exclusive. A true result means the callback will dispatch, so
        // dispatching here as well would post the event and notification twice.
        boolean downloadFlag = tryAutoDownload(message, notifyFlag, autoDownload, false);
        if (!downloadFlag) {
            // 不需要下载,消息入库,生成事件
            dispatchMessage(message, notifyFlag, autoDownload);
        }

        return message;
    }

    /**
     * 解析收到的消息并分发
     *
     * @param message 消息
     */
    MessageImpl processReceivedMessage(MessageProtos.MessageInfo message, final boolean notifyFlag,
                                          final int unreadMessageCount) {
        // Same uid guard as the other entry points; the null result tells callers nothing was
        // processed.
        if (!CallbackHelper.checkUid(strings[3])) {
            Logger.logWarningDetail(strings[4], strings[2]);
            return null;
        }

        MessageProtos.Header header = message.getHeader();

        Logger.logDebug(strings[4], new StringBuilder(strings[6]).append(header.getPayload().toStringUtf8()).toString());
        Logger.logDebug(strings[4],
                new StringBuilder(strings[1])
                        .append(message.getRouting().getSourceId()).append(strings[5]).append(message.getRouting().getTargetId())
                        .append(strings[0]).append(message.getRouting().getFlags()).toString());

        // The converter may return null, in which case nothing is downloaded or dispatched and
        // null is returned.
        MessageImpl m = (MessageImpl) MessageConverter.parseMessageInfo(message, unreadMessageCount);

        if (m != null) {
            // autoDownload is fixed to true on this path, so a dispatched message is recorded on
            // its conversation and posted as an event.
            boolean downloadFlag = tryAutoDownload(m, notifyFlag, true, false);
            if (!downloadFlag) {
                dispatchMessage(m, notifyFlag, true);
            }
        }

        return m;
    }

    /**
     * Runs receiveMessage on the executor with notify on, autoDownload off and an unread count of
     * 0, so processMessageContent shows a notification but neither records the message nor posts
     * an event.
     */
    public final void submitTask(final EntityProtos.MessageEntity entity) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.this.receiveMessage(entity, true, false, 0);
            }
        });
    }

    public final void postTask(MessageProtos.MessageInfo subTask, final int unreadMessageCount) {
        // Copied into a final local so that the anonymous Runnable can capture it.
        final MessageProtos.MessageInfo finalTask = subTask;
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.this.processReceivedMessage(finalTask, true, unreadMessageCount);
            }
        });
    }

    /**
     * Every processing path goes through here. Before start() it only enqueues, so in that state
     * the message is not handled on the calling thread.
     */
    private void dispatchMessage(final MessageImpl message, final boolean notifyFlag,
                                 final boolean autoDownload) {
        if (!started.get()) {
            Logger.logDebug(strings[4], new StringBuilder(strings[50]).append(taskQueue.count).toString());
            taskQueue.push(new PendingMessage(message, notifyFlag, autoDownload));
            return;
        }
        Logger.logDebug(strings[4], strings[51]);
        processMessageContent(message, notifyFlag, autoDownload);
    }

    /**
     * 处理消息：补全会话对象信息，发送消息事件并按需通知
     */
    private void processMessageContent(MessageImpl message, boolean notifyFlag, boolean autoDownload) {
        // A null message, which fetchMessages can pass when no message in its batch allowed a
        // notification, is logged and dropped.
        if (message == null) {
            Logger.logInfoDetail(strings[4], strings[46]);
            return;
        }

        // Without a stored conversation nothing else happens: no prefetch, no event and no
        // notification, as the else branch shows.
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(
                message.getTargetType(), message.getTargetID(),
                message.getTargetAppKey());

        if (null != conversation) {
            switch (conversation.getType()) {
                // Group target ids must parse as long; a non-numeric id is logged and ends the
                // whole method, which also skips the event and the notification.
                case group: {
                    // 群组
                    long groupId = 0;
                    try {
                        groupId = Long.parseLong(conversation.getTargetId());
                    } catch (NumberFormatException e) {
                        Logger.logErrorDetail(strings[4], strings[44]);
                        return;
                    }
                    // Missing group info starts a full fetch, and known info with an empty member
                    // list starts only a member fetch. Neither task is awaited, so this dispatch
                    // goes on with whatever data is stored now.
                    GroupInfoImpl group = GroupSilenceStore.getInstance().getGroupInfo(groupId);
                    if (group == null) {
                        AbstractTask getGroupInfoTask = new GetGroupInfoTask(groupId, null,
                                false, false, false);
                        getGroupInfoTask.execute();
                    } else if (group.getMemberIds().isEmpty()) {
                        AbstractTask getGroupMembersTask = new GetGroupMembersTask(groupId, false, true);
                        getGroupMembersTask.execute();
                    }
                    break;
                }
                case single: {
                    // 单聊
                    UserEntity userEntity = ContactStore.getInstance().getUserByAppKey(conversation.getTargetId(),
                            conversation.getTargetAppKey());
                    if (userEntity == null) {
                        // 该聊天对象信息不在本地数据库
                        AbstractTask getUserInTask = new GetUserInfoTask(
                                conversation.getTargetId(), conversation.getTargetAppKey(),
                                null, false, false, true);
                        getUserInTask.execute();
                    }
                    break;
                }
                // Other conversation types, such as chatroom, get no prefetch.
                default:
                    break;
            }

            // When autoDownload is true the message is recorded on the conversation and announced
            // with an event; callers passing false reach only the notification step below.
            if (autoDownload) {
                // Staleness compares the sender mtime carried by the message with the stored
                // user's mtime: 200 against 150 starts a background refresh, while 150 against 150
                // does not.
                UserInfo fromUser = message.getFromUser();
                // 发送者信息过期则重新获取
                if (fromUser != null && message.getSenderUserInfoMTime() > fromUser.getmTime()) {
                    Logger.logDebug(strings[4], strings[43]);
                    new GetUserInfoTask(fromUser.getUserID(), null, true, false, false).execute();
                }
                // Called before postMessageEvent, which uses response code 0 on this path.
                conversation.recordReceivedMessage(message.getServerMessageId().longValue(), message.getCreateTime());
                postMessageEvent(0, strings[47], message);
            }

            // notifyFlag alone does not decide it; showNotification still applies its own mute
            // checks.
            if (notifyFlag && MessageDirect.receive == message.getDirect()) {
                // 如果是本人发的消息，不需要通知
                showNotification(message);
            }
        } else {
            Logger.logDebug(strings[4], strings[45]);
        }
    }

    /**
     * Starts an asynchronous download and returns true for image, voice and compound content, and
     * returns false for any other content without starting anything. The DownloadCallback made up
     * front carries notifyFlag and saveFlag to the later dispatch. mutiAutoDownload reaches
     * MediaDownloader for images and voice but not for compound content.
     */
    private boolean tryAutoDownload(MessageImpl message, final boolean notifyFlag, final boolean saveFlag,
                                   boolean mutiAutoDownload) {
        boolean ret = true;
        DownloadCompletionCallback downloadCallback = new DownloadCallback(message, notifyFlag, saveFlag);
        MediaDownloader mediaDownloader = new MediaDownloader();
        if (message.getContent() instanceof ImageContent) {
            ImageContent imageContent = (ImageContent) message.getContent();
            // For images only the thumbnail is fetched, sized by the content's width and height.
            mediaDownloader.downloadThumbnail(message, imageContent.getWidth(), imageContent.getHeight(),
                    imageContent.getMediaID(), downloadCallback, mutiAutoDownload);
        } else if (message.getContent() instanceof VoiceContent) {
            VoiceContent voiceContent = (VoiceContent) message.getContent();
            mediaDownloader.downloadVoice(message, voiceContent.getMediaID(), downloadCallback, mutiAutoDownload);
        } else if (message.getContent() instanceof CompoundContent) {
            CompoundContent compContent = ((CompoundContent) message.getContent());
            // Compound content runs its own downloads and receives the same callback.
            compContent.autoDownloadWhenMsgReceived(message, downloadCallback);
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * 显示通知
     *
     * @param message 收到的消息
     */
    private void showNotification(final MessageImpl message) {
        // These stay empty unless a conversation is found; without one no notification is built.
        String text = "";
        String title = "";
        String ticker = "";

        // A disabled app context suppresses the notification before any other check.
        if (AppContextHolder.disabled) {
            Logger.logDebug(strings[4], strings[17]);
            return;
        }

        // A no-disturb mode of exactly 1 mutes every conversation; any other value does not.
        boolean globalMute = (1 == ClientIdentity.getNoDisturbMode());
        ConversationType type = message.getTargetType();
        String conversationCacheKey;
        boolean conversationMute;
        // Single chats are keyed by id plus app key and read the peer's no-disturb flag. Other
        // types are keyed by id alone, and their target info is cast to GroupInfo.
        if (ConversationType.single == type) {
            conversationCacheKey = message.getTargetID() + message.getTargetAppKey();
            conversationMute = (1 == ((UserInfo) message.getTargetInfo()).getNoDisturb());
        } else {
            conversationCacheKey = message.getTargetID();
            conversationMute = (1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb());
        }

        // True when a notification is allowed; missing notify options count as allowed.
        boolean messageMute = message.getNotifyOptions() != null ? message.getNotifyOptions()
                .isShowNotification() : true;
        // Compared for equality with AppContextHolder.currentConversationKey, so that key must be
        // built the same way for suppression to work.
        boolean chatting = conversationCacheKey.equals(AppContextHolder.currentConversationKey); // 在聊天界面则不做提示
        // The sign bit of the notify-defaults value is a separate switch, tested apart from the
        // sound, vibrate and lights bits used further down.
        boolean muteFlag = (0x80000000 & ClientIdentity.getNotifyDefaults()) != 0; // 通知muted
        // Custom-content messages notify only when notify options exist and enable custom
        // notification.
        boolean muteByCustomWhenRecvCustomMsg = message.getContentType() == ContentType.custom
                && (null == message.getNotifyOptions() || !message.getNotifyOptions()
                .isCustomNotficationEnabled()); // 是自定义消息并且自定义不显示通知
        // All six conditions must pass, so any single mute source suppresses the notification.
        boolean notifyOk = !globalMute && !conversationMute && messageMute && !chatting && !muteFlag
                && !muteByCustomWhenRecvCustomMsg;

        if (notifyOk) {
            long curtime = System.currentTimeMillis();
            int defaultFlag = ClientIdentity.getNotifyDefaults();
            // Within 5000 ms of the last audible notification the defaults are zeroed, so the
            // notification is still posted but silent. Notifications at 0 s, 3 s and 6 s give
            // sound, silence, sound, because lastNotifyTime stays at 0 s until 6 s falls outside
            // the window. Math.abs also treats a clock moved back by less than 5 s as inside the
            // window.
            if (Math.abs(curtime - lastNotifyTime) < (5 * 1000)) {
                defaultFlag = 0;
            } else {
                lastNotifyTime = curtime;

            }
            Notification notification = null;

            // Looked up again for its unread count, type and title, separately from
            // processMessageContent.
            ConversationImpl conversation = ConversationStore.getInstance().getConversation(
                    message.getTargetType(), message.getTargetID(), message.getTargetAppKey());

            if (conversation != null) {
                int unreadCount = conversation.getUnReadMsgCnt();
                UserEntity sender = (UserEntity) message.getFromUser();
                // A non-empty fromName with name type 1 is kept. Otherwise the sender's note name
                // wins; failing that, an empty fromName becomes the sender's display name, or the
                // raw sender id when there is no sender object.
                String name = message.getFromName();
                if (TextUtils.isEmpty(name) || message.getNameType() != 1) {
                    if (null == sender || TextUtils.isEmpty(sender.getNotename())) {
                        if (TextUtils.isEmpty(name)) {
                            name = null == sender ? message.getFromID() : sender.getDisplayName(false);
                        }
                    } else {
                        name = sender.getNotename();
                    }
                }

                String unreadCountStr = "";

                // A suffix is added only for more than one unread message, formatted with the
                // fixed Locale.CHINA rather than the device locale.
                if (unreadCount > 1) {
                    unreadCountStr = String.format(Locale.CHINA, strings[27], unreadCount);
                }

                // A group title falls back from the group name to the conversation title and then
                // to strings[21]; single chats use the resolved sender name.
                if (ConversationType.group == conversation.getType()) {
                    GroupBasicInfo info = ((GroupInfoImpl) conversation.getTargetInfo());
                    if (info != null && !TextUtils.isEmpty(info.getGroupName())) {
                        title = info.getGroupName();
                    } else {
                        if (!TextUtils.isEmpty(conversation.getTitle())) {
                            title = conversation.getTitle();
                        } else {
                            title = strings[21];
                        }
                    }
                } else {
                    title = name;
                }

                // The unread suffix is appended before the content branch; custom mode below
                // replaces the title and so drops it.
                title += unreadCountStr;
                // Prompt messages use their prompt text as both body and ticker, with no name or
                // at-prefix.
                if (ContentType.prompt == message.getContentType()) {
                    text = ((PromptContent) message.getContent()).getPromptText();
                    ticker = text;
                } else {
                    boolean customerMode = message.getNotifyOptions() != null
                            && message.getNotifyOptions().isCustomNotficationEnabled();
                    // Custom mode takes the title and text from the notify options. The options'
                    // at-prefix is added only when the message mentions me or everyone.
                    if (customerMode) {
                        title = message.getNotifyOptions().getNotificationTitle();
                        String prefixStr = message.isAtMe() || message.isAtAll() ? "" + message
                                .getNotifyOptions().getNotificationAtPrefix() : "";
                        Logger.logDebug(strings[4], new StringBuilder(strings[42]).append(message.isAtMe()).append(strings[24]).append(message.isAtAll())
                                .append(strings[28]).append(message.getNotifyOptions().getNotificationAtPrefix()).toString());
                        text = prefixStr + message.getNotifyOptions().getNotificationText();
                        Logger.logDebug(strings[4], new StringBuilder(strings[33]).append(text).toString());
                        ticker = text;
                    } else {
                        String prefixStr = "";
                        // 群里@通知
                        if (message.isAtMe()) {
                            prefixStr = strings[25];
                        }
                        // When a message is both at-me and at-all, the at-all prefix wins because
                        // it is assigned last.
                        if (message.isAtAll()) {
                            prefixStr = strings[19];
                        }
                        // text starts as prefix plus sender name. Each case appends a type suffix
                        // to text and builds the ticker from the same start with another suffix;
                        // text messages instead append the body and reuse it as the ticker.
                        text = prefixStr + name;
                        switch (message.getContentType()) {
                            case image: {
                                ticker = text + strings[15];
                                text += strings[13];
                                break;
                            }
                            case text: {
                                text += ((TextContent) message.getContent()).getText();
                                ticker = text;
                                break;
                            }
                            case voice: {
                                ticker = text + strings[30];
                                text += strings[35];
                                break;
                            }
                            case file: {
                                ticker = text + strings[41];
                                text += strings[36];
                                break;
                            }
                            case video: {
                                ticker = text + strings[23];
                                text += strings[39];
                                break;
                            }
                            case location: {
                                ticker = text + strings[18];
                                text += strings[40];
                                break;
                            }
                            // Any type not listed, custom included, gets the generic suffixes.
                            default: {
                                ticker = text + strings[14];
                                text += strings[34];
                                break;
                            }

                        }
                    }
                }
                ApplicationInfo appInfo = AppContextHolder.context.getApplicationInfo();

                // A tap sends a broadcast to IMReceiver carrying the target id, app key,
                // conversation type and server message id, with the package name added as a
                // category.
                Intent intent = new Intent(AppContextHolder.context, IMReceiver.class);
                intent.addCategory(AppContextHolder.context.getPackageName());
                intent.putExtra(strings[20], strings[38]);
                intent.putExtra(strings[22], message.getTargetID());
                intent.putExtra(strings[32], message.getTargetAppKey());
                intent.putExtra(strings[37], conversation.getType().toString());
                intent.putExtra(strings[12], message.getServerMessageId());

                // The request code is the hash of target id plus app key, so each conversation
                // reuses one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
                // latest message's values.
                PendingIntent contentIntent = PendingIntent.getBroadcast(AppContextHolder.context,
                        (message.getTargetID() + message.getTargetAppKey()).hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // 根据版本号创建通知
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    // Before Honeycomb the notification is filled field by field through
                    // setLatestEventInfo, with auto-cancel as its only flag.
                    notification = new Notification();
                    notification.setLatestEventInfo(AppContextHolder.context, title, text, contentIntent);
                    notification.icon = appInfo.icon;
                    notification.when = System.currentTimeMillis();
                    notification.tickerText = ticker;
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                } else {
                    // Looks up a resource by the name and type in strings[16] and strings[26];
                    // getIdentifier returns 0 when none exists, and then the application icon is
                    // used.
                    int iconId = AppContextHolder.context.getResources().getIdentifier(
                            strings[16], strings[26], AppContextHolder.context.getPackageName());
                    if (iconId == 0) {
                        iconId = appInfo.icon;
                    }
                    // The large icon is decoded from the application icon, while the small icon
                    // may come from the lookup above.
                    Notification.Builder builder = new Notification.Builder(AppContextHolder.context)
                            .setContentTitle(title).setContentText(text)
                            .setTicker(ticker).setSmallIcon(iconId)
                            .setLargeIcon(BitmapFactory.decodeResource(AppContextHolder.context.getResources(),
                                    appInfo.icon)).setAutoCancel(true).setContentIntent(contentIntent);

                    String channelId = strings[11];
                    // On API 26 and above, a builder method named by strings[29] is called
                    // reflectively with strings[11], the id registered in the constructor.
                    // Failures are only printed, and the builder is used anyway.
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            Method method = builder.getClass().getMethod(strings[29], String.class);
                            method.invoke(builder, channelId);

                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }

                    // Notification.Builder.build exists only from Jelly Bean, so older releases
                    // use getNotification.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        notification = builder.getNotification();
                    } else {
                        notification = builder.build();
                    }
                }

                // Only the sound, vibrate and lights bits of defaultFlag are copied, and none are
                // when the 5 s window zeroed it. Lights also need FLAG_SHOW_LIGHTS.
                if ((defaultFlag & Notification.DEFAULT_SOUND) != 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                }
                if ((defaultFlag & Notification.DEFAULT_VIBRATE) != 0) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
                if ((defaultFlag & Notification.DEFAULT_LIGHTS) != 0) {
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                }

            } else {
                // Without a conversation, notification stays null and nothing is posted.
                Logger.logWarning(strings[4], strings[31]);
            }

            // A notify flag of 0 stops posting even after the notification was built. The id is
            // the hash also used for the PendingIntent, so a newer message in the same
            // conversation replaces the earlier notification.
            if (notification != null && ClientIdentity.getNotifyFlag() != 0) {
                notificationManager.notify(
                        (message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
            }
        }
    }

    /**
     * Uses the same targetID + targetAppKey hash as showNotification, so the same two values
     * remove that conversation's notification; a null in either does nothing.
     */
    public final void cancelNotification(String targetID, String targetAppKey) {
        if (null != targetID && null != targetAppKey) {
            notificationManager.cancel((targetID + targetAppKey).hashCode());
        }
    }

    /**
     * Cancels every notification this manager posted, returns to the queuing state and drops
     * buffered messages; messages arriving afterwards wait until start() runs again.
     */
    public final void clear() {
        notificationManager.cancelAll();
        started.set(false);
        taskQueue.clear();
    }

    /**
     * Opens the gate first, so new messages go straight to processMessageContent, and then drains
     * earlier buffered messages on a new thread. Those buffered messages can therefore be handled
     * alongside or after newer ones.
     */
    public final void start() {
        started.set(true);
        /*
         * 遍历缓存的消息任务并处理
         */
        if (started.get()) {
            Logger.logDebug(strings[4], new StringBuilder(strings[10]).append(taskQueue.count).toString());
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Loops until the queue reports no elements, handing each entry to
                    // processMessageContent with its saved flags rather than back to
                    // dispatchMessage, so entries are not queued again.
                    while (taskQueue.hasElements()) {
                        Logger.logDebug(drainStrings[1], new StringBuilder(drainStrings[0]).append(taskQueue.count).toString());
                        PendingMessage task = (PendingMessage) taskQueue.pop();
                        processMessageContent(task.message, task.notifyFlag, task.autoDownload);
                    }
                }
            }).start();
        }
    }

    /**
     * Holds the arguments of a dispatch made before start() so the drain thread can replay them
     * unchanged.
     */
    private final class PendingMessage {
        public MessageImpl message;
        boolean notifyFlag;
        boolean autoDownload;

        public PendingMessage(MessageImpl message, final boolean notifyFlag, final boolean autoDownload) {
            this.message = message;
            this.notifyFlag = notifyFlag;
            this.autoDownload = autoDownload;
        }
    }

    /**
     * Finishes a download started by tryAutoDownload: updates the stored message for simple media,
     * then does the dispatch that the caller skipped.
     */
    private final class DownloadCallback extends DownloadCompletionCallback {
        private MessageImpl message;
        private boolean shouldNotify = true;
        private boolean shouldSave = true;

        DownloadCallback(MessageImpl message, boolean shouldNotify, final boolean shouldSave) {
            super(false);
            this.message = message;
            this.shouldNotify = shouldNotify;
            this.shouldSave = shouldSave;
        }

        @Override
        public void onComplete(int status, String desc, File file) {
            String id = message.getTargetID();
            ConversationType cType = message.getTargetType();
            String appKey = message.getTargetAppKey();
            ConversationImpl conversation = ConversationStore.getInstance().getConversation(
                    cType, id, appKey);
            // If the conversation is gone the message is dropped without dispatch, so no event or
            // notification follows the download.
            if (conversation == null) {
                Logger.logWarning(downloadStrings[1], downloadStrings[0]);
                return;
            }

            // Compound content manages its own files, so it goes straight to the dispatch below.
            if (!(message.getContent() instanceof CompoundContent)) {
                MessageStatus messageStatus = MessageStatus.receive_success;
                // Status 0 means success: the file path is stored as the image thumbnail path or
                // the voice local path, and the content is saved. Any other status gives
                // receive_fail.
                if (status == 0) {
                    if (message.getContentType() == ContentType.image) {
                        ((ImageContent) message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
                    } else if (message.getContentType() == ContentType.voice) {
                        ((VoiceContent) message.getContent()).setLocalPath(file.getAbsolutePath());
                    }

                    conversation.updateMessage(message, message.getContent());
                } else {
                    messageStatus = MessageStatus.receive_fail;
                }

                // Only received messages get their status changed.
                if (MessageDirect.receive == message.getDirect()) {
                    conversation.updateMessageStatus(message, messageStatus);
                }
            }
            // Runs whether the download succeeded or failed, so a failed download still leads to
            // the event and notification, subject to the started gate.
            dispatchMessage(message, shouldNotify, shouldSave);
        }
    }

    /**
     * 字符串逐字符与循环密钥异或解码
     */
    private static String decode(String encoded, int... key) {
        // Each character is XORed with the key entry at its index modulo the key length, so with a
        // five-entry key indices 0, 5 and 10 share key[0]. intern returns the pooled instance for
        // equal strings.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        return new String(chars).intern();
    }

    /** Processes a received message with notification on, as postTask does, for a Callable. */
    static final class ProcessReceivedMessageCall implements Callable<Object> {
        final int unreadMessageCount;
        final MessageDispatcher dispatcher;
        final boolean notifyFlag;
        final MessageProtos.MessageInfo message;

        ProcessReceivedMessageCall(MessageDispatcher messagedispatcher, MessageProtos.MessageInfo message1, int i) {
            dispatcher = messagedispatcher;
            message = message1;
            notifyFlag = true;
            unreadMessageCount = i;
        }

        @Override
        public final Object call()
                throws Exception {
            // The Callable result is null; callers learn only of completion or a thrown exception.
            dispatcher.processReceivedMessage(message, notifyFlag, unreadMessageCount);
            return null;
        }
    }

    /** Receives a message entity without notification and with auto-download, for a Callable. */
    static final class ReceiveMessageCall implements Callable<Object> {
        final MessageDispatcher dispatcher;
        final int unreadMessageCount;
        final boolean autoDownload;
        final EntityProtos.MessageEntity entity;
        final boolean notifyFlag;

        /**
         * Every flag is fixed here, so the constructor takes only the dispatcher and the entity.
         */
        ReceiveMessageCall(MessageDispatcher messagedispatcher, EntityProtos.MessageEntity task2) {
            dispatcher = messagedispatcher;
            entity = task2;
            notifyFlag = false;
            autoDownload = true;
            unreadMessageCount = 0;
        }

        @Override
        public final Object call()
                throws Exception {
            // The message returned by receiveMessage is discarded.
            dispatcher.receiveMessage(entity, notifyFlag, autoDownload, unreadMessageCount);
            return null;
        }
    }

    /**
     * Filled once in the static initializer and read by fixed index, so reordering the encoded
     * array changes every log call, notification text and intent extra that reads it.
     */
    private static final String[] strings;
    /**
     * The drain thread and DownloadCallback read from these separate tables, each decoded with its
     * own key.
     */
    private static final String[] drainStrings;
    private static final String[] downloadStrings;
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Each table is decoded with its own five-entry key.
            strings[i] = decode(encoded[i], 52, 124, 45, 72, 57);
        }

        // 缓存消息处理线程使用的字符串
        String[] encodedDrain = {"", ""};
        drainStrings = new String[encodedDrain.length];
        for (int i = 0; i < encodedDrain.length; i++) {
            drainStrings[i] = decode(encodedDrain[i], 85, 58, 5, 79, 50);
        }

        // 下载回调使用的字符串
        String[] encodedDownload = {"", ""};
        downloadStrings = new String[encodedDownload.length];
        for (int i = 0; i < encodedDownload.length; i++) {
            downloadStrings[i] = decode(encodedDownload[i], 114, 34, 74, 37, 76);
        }
    }
}
