/*
 * Shared static helpers for the messaging layer. They pass results to BasicCallback objects,
 * either inline or on the UI or background executor each callback asks for, and fan progress and
 * conversation results out to callbacks held in CallbackRegistry. They also guard API entry points
 * with initialization, identity and argument checks that log and report error codes.
 * dispatchResult, notifyProgress and dispatchConversationResult all route through dispatchCallback
 * to invokeCallback, which keeps exceptions thrown by the callback away from the caller. The class
 * also holds a lazily created FileStore, comparators for messages, ids and group members, member
 * display-name lookup and a server clock estimate, with log texts taken from tables decoded when
 * the class loads.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.util.FileStore;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.helpers.ConnectionHelper;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.storage.GroupConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.storage.SingleConversationStore;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackHelper {

    /**
     * Created on first use by getCacheInstance and read only through that synchronized method, so
     * concurrent first calls share one instance.
     */
    private static FileStore cache;

    // 编码后的字符串, 加载类时解码
    private static final String[] STRINGS = decodeAll(100, 32, 65, 2, 99,
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

    // 进度回调中使用的编码字符串
    private static final String[] PROGRESS_STRINGS = decodeAll(114, 115, 52, 32, 5, "", "", "");

    /**
     * 获取本地缓存, 首次调用时创建.
     * @return FileStore
     */
    public static synchronized FileStore getCacheInstance() {
        // Check-then-create runs under the class lock, so two threads cannot each build their own
        // FileStore.
        if(CallbackHelper.cache == null) {
            CallbackHelper.cache = new FileStore();
        }

        return CallbackHelper.cache;
    }

    /**
     * Returns names in the order of memUIds. Each name comes from the group's member record if
     * there is one, otherwise from the contact store's user entry. Ids found in neither are
     * skipped, so the result can be shorter than the input.
     */
    public static List<String> getGroupMemberNames(long groupId, List<Long> memUIds) {
        GroupInfoImpl group = GroupSilenceStore.getInstance().getGroupInfo(groupId);
        // When the group is not known locally, or the id list is null, names come from the contact
        // store alone; a null list yields an empty list.
        if(memUIds == null || group == null) {
            return CallbackHelper.getUserDisplayNames(memUIds);
        }

        List<String> ret = new ArrayList<String>();
        Iterator<Long> iMemIds = memUIds.iterator();
        while(iMemIds.hasNext()) {
            long memUId = iMemIds.next();
            GroupMemberInfo member = group.getMember(memUId);
            if(null != member) {
                ret.add(member.getDisplayName());
            }else {
                UserEntity userInfo = ContactStore.getInstance().getUser(memUId);
                if(null != userInfo) {
                    ret.add(userInfo.getDisplayName(true));
                }
            }
        }
        return ret;
    }

    /**
     * Order follows what ContactStore.getUsers returns, and each entry is cast to UserEntity, so
     * that store must hand back UserEntity instances or the cast throws.
     */
    private static List<String> getUserDisplayNames(List<Long> memUIds) {
        List<String> ret = new ArrayList<String>();
        if(memUIds != null) {
            for(UserInfo memUInfo : ContactStore.getInstance().getUsers(memUIds)) {
                ret.add(((UserEntity) memUInfo).getDisplayName(true));
            }
        }
        return ret;
    }

    /**
     * Sorts Message objects by ascending create time, with equal times comparing as 0. Using > and
     * < rather than returning a difference keeps large long gaps from overflowing into a wrong
     * sign.
     */
    public final static class MessageCreateTimeComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            Message msg1 = (Message) o1;
            Message msg2 = (Message) o2;

            return msg1.getCreateTime() > msg2.getCreateTime() ? 1
                       : (msg1.getCreateTime() < msg2.getCreateTime() ? -1 : 0);
        }

    }

    /**
     * Ascending order of Long values; a null or non-Long argument fails on the unboxing cast.
     */
    public final static class LongComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            long l1 = (Long) o1;
            long l2 = (Long) o2;

            return l1 > l2 ? 1 : (l1 < l2 ? -1 : 0);
        }

    }
    
    /**
     * Sorts by join time ascending and breaks ties by user id ascending, so members who joined at
     * the same instant still get a total order. For example, (time 5, id 9) sorts before (time 5,
     * id 12). Both arguments must be GroupMember instances for the id cast.
     */
    public final static class GroupMemberJoinComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            GroupMemberInfo memInfo1 = (GroupMemberInfo) o1;
            GroupMemberInfo memInfo2 = (GroupMemberInfo) o2;

            if (memInfo1.getJoinGroupTime() > memInfo2.getJoinGroupTime()) {
                return 1;
            }else if (memInfo1.getJoinGroupTime() < memInfo2.getJoinGroupTime()) {
                return -1;
            }else if (((GroupMember) memInfo1).getUserId() > ((GroupMember) memInfo2).getUserId()) {
                return 1;
            }else if (((GroupMember) memInfo1).getUserId() < ((GroupMember) memInfo2).getUserId()) {
                return -1;
            }else {
                return 0;
            }

        }

    }

    /**
     * Dispatch is always asynchronous here: the caller returns before gotResult runs on the
     * callback's chosen executor.
     */
    public static void dispatchResult (BasicCallback callback, int responseCode, String responseMessage, Object ... objects) {
        CallbackHelper.dispatchCallback(false, callback, responseCode, responseMessage, objects);
    }

    /**
     * Posts the progress value with code 0 to every progress callback registered for this user,
     * app key and target. If there is no registry entry, the method does nothing.
     */
    public static void notifyProgress(String username, String appKey, int targetId, final double progress) {
        Collection<ProgressUpdateCallback> pgsCallbacks = CallbackRegistry.getProgressCallbacks(username, appKey, targetId);
        if(null == pgsCallbacks) {
            return;
        }

        Executor executor = null;
        Iterator<ProgressUpdateCallback> iTor = pgsCallbacks.iterator();
        while (iTor.hasNext()) {
            final ProgressUpdateCallback callback = iTor.next();
            // The executor is chosen per callback, so UI and background listeners on the same
            // target are served on different threads.
            if(callback.isRunInUIThread()) {
                executor = AsyncExecutor.UI_THREAD_EXECUTOR;
            }else {
                executor = AsyncExecutor.BACKGROUND_EXECUTOR;
            }
            AsyncExecutor.call(new Callable<Void>() {
                public Void call() throws Exception {
                    // dispatchResult only queues another task, so this catch covers the hand-off;
                    // a Throwable there is logged instead of escaping the executor task.
                    try {
                        CallbackHelper.dispatchResult(callback, 0, PROGRESS_STRINGS[1], progress);
                    }catch(Throwable ep) {
                        Logger.logDetailWithThrowable(PROGRESS_STRINGS[2], PROGRESS_STRINGS[0], ep);
                    }
                    return null;
                }
            }, executor);
        }
    }

    /**
     * Delivers the final status to every basic callback waiting on the target, then unregisters
     * the target and reports the request as finished to ConnectionHelper. Both of those last steps
     * run even when no callbacks were registered.
     */
    public static void dispatchConversationResult(String username, String appKey, ConversationType targetType,
            int targetId, int status, String description) {
        Collection<BasicCallback> callbacks = CallbackRegistry.getBasicCallbacks(username, appKey, targetId);
        if(null != callbacks) {
            Iterator<BasicCallback> iCallback = callbacks.iterator();
            while(iCallback.hasNext()) {
                CallbackHelper.dispatchResult(iCallback.next(), status, description);
            }
        }

        CallbackRegistry.unregister(username, appKey, targetId);
        ConnectionHelper.onRequestFinished(username, appKey, targetType, targetId);
    }

    /**
     * 集合大小超过500时, 只保留第300个元素之后的部分, 并按前缀同步对应的存储
     * @param bigSet  内存中的大集合
     * @param type  集合的键
     */
    public static void trimLargeSet(Set<Long> bigSet, String type) {
        // Only sets larger than 500 are trimmed. Copying into a list fixes one iteration order,
        // and retainAll keeps the entries from index 300 on, so a set of 520 drops 300 entries and
        // keeps 220.
        if(500 < bigSet.size()) {
            Logger.logDebug(STRINGS[1], STRINGS[14] + bigSet.size());
            List<Long> tempList = new ArrayList<Long>(bigSet);
            bigSet.retainAll(tempList.subList(300,
                    tempList.size()));

            // The key's prefix selects which conversation store gets saved; a key matching neither
            // prefix is trimmed in memory only.
            if(type.startsWith(STRINGS[12])){
                SingleConversationStore.save(type);
            }else if (type.startsWith(STRINGS[15])) {
                GroupConversationStore.save(type);
            }

            Logger.logDebug(STRINGS[1], STRINGS[13] + bigSet.size());
        }
    }

    /**
     * 回调处理, isSync 为 false 时在回调所要求的线程上异步执行
     */
    public static void dispatchCallback(boolean isSync, final BasicCallback callback, final int responseCode, final String responseMessage, final Object... objects) {
        // A null callback is only logged and nothing is queued.
        if(callback != null) {
            // On the asynchronous path the Callable captures the arguments and runs on the UI
            // executor if the callback asks for the UI thread, otherwise on the background
            // executor.
            if(!isSync) {
                AsyncExecutor.call(new Callable<Void>() {
                    public Void call() throws Exception {
                        invokeCallback(callback, responseCode, responseMessage, objects);
                        return null;
                    }
                }, callback.isRunInUIThread() ? AsyncExecutor.UI_THREAD_EXECUTOR : AsyncExecutor.BACKGROUND_EXECUTOR);
            }else {
                // On the synchronous path the callback runs on the calling thread before this
                // method returns.
                invokeCallback(callback, responseCode, responseMessage, objects);
            }
        }else {
            Logger.logDebug(STRINGS[1], STRINGS[6]);
        }
    }

    /**
     * Treats a uid of 0 as absent: it logs an error prefixed by the tag and returns false.
     */
    public static boolean checkUid(String tag) {
        if(0L == ClientIdentity.getUid()) {
            Logger.logErrorDetail(STRINGS[1], tag + STRINGS[3]);
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order (initialization, client readiness, uid), and only the first
     * failure is reported, each with its own code. For example, an uninitialized app gets 871308
     * even if its uid is also 0. The code reaches the callback asynchronously, while false is
     * returned at once.
     */
    public static boolean checkPrecondition(String tag, BasicCallback callback) {
        if(!CallbackHelper.checkInitialized(tag)) {
            CallbackHelper.dispatchResult(callback, 871308, STRINGS[4]);
            return false;
        }
        if(!ClientIdentity.isReady()) {
            CallbackHelper.dispatchResult(callback, 871310, STRINGS[16]);
            return false;
        }
        if(!CallbackHelper.checkUid(tag)) {
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[5]);
            return false;
        }
        return true;
    }

    /**
     * 检查若干个对象参数不是null, 集合参数还要满足大小限制
     * @param tag	方法名
     * @param objects 参数列表
     * @return boolean result
     */
    public static boolean checkNotNull(String tag, Object ... objects) {
        // Stops at the first null argument. Any Collection argument must also pass
        // checkCollectionSize, so an empty collection or one holding more than 500 entries fails.
        // The cast is unchecked, and only the collection's size is read.
        for(int i = 0; i <= objects.length - 1; i++) {
            if(objects[i] == null) {
                Logger.logErrorDetail(STRINGS[1], tag + STRINGS[19]);
                return false;
            }

            if(objects[i] instanceof Collection<?> && !CallbackHelper.checkCollectionSize(tag, (Collection<Long>) objects[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查每个字符串参数去掉首尾空白后都不为空, 且至少传入一个
     * @param tag 方法名
     * @param strings 是所有字符串段
     * @return boolean result
     */
    public static boolean checkNotEmpty(String tag, String ... strings) {
        // Passing no strings at all is itself a failure. Otherwise the first null, empty or
        // whitespace-only string fails, and its index is written into the log.
        if(strings.length > 0) {
            for(int i = 0; i <= strings.length - 1; i++) {
                // The first isEmpty rules out null before trim is called; "  " passes that test
                // but fails after trimming.
                if(TextUtils.isEmpty(strings[i]) || TextUtils.isEmpty(strings[i].trim())) {
                    Logger.logErrorDetail(STRINGS[1], tag + STRINGS[7] + i + STRINGS[9]);
                    return false;
                }
            }
        }else {
            Logger.logErrorDetail(STRINGS[1], tag + STRINGS[8]);
            return false;
        }

        return true;
    }

    /**
     * Each collection must hold between 1 and 500 elements inclusive, so 500 passes and 501 fails.
     */
    private static boolean checkCollectionSize(String tag, Collection<Long> ... collections) {
        for(int i = 0; i <= collections.length - 1; i++) {
            if(collections[i].isEmpty()) {
                Logger.logErrorDetail(STRINGS[1], tag + STRINGS[17]);
                return false;
            }else if(500 < collections[i].size()) {
                Logger.logErrorDetail(STRINGS[1], tag + STRINGS[18]);
                return false;
            }
        }
        return true;
    }

    /**
     * Static synchronized, so calls never interleave with each other or with getCacheInstance,
     * which shares the class lock.
     */
    public static synchronized long nextId() {
        long nextId = PreferenceStore.nextSequence();
        Logger.logDebug(STRINGS[1], STRINGS[20] + nextId);
        return nextId;
    }

    /**
     * Passes only once AppContextHolder.appContext is set; otherwise it logs an error prefixed by
     * the tag.
     */
    public static boolean checkInitialized(String tag) {
        if(null == AppContextHolder.appContext) {
            Logger.logErrorDetail(STRINGS[1], tag + STRINGS[2]);
            return false;
        }
        return true;
    }

    /**
     * Same as checkPrecondition without the ClientIdentity.isReady step: it checks initialization
     * and then uid, reporting 871308 or 871300.
     */
    public static boolean checkArgs(String tag, BasicCallback callback) {
        if(!CallbackHelper.checkInitialized(tag)) {
            CallbackHelper.dispatchResult(callback, 871308, STRINGS[4]);
            return false;
        }
        if(!CallbackHelper.checkUid(tag)) {
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[5]);
            return false;
        }
        return true;
    }

    /**
     * Adds the local time elapsed since the stored local time to the stored server time. For
     * example, server 1,000,000, local 400,000 and a current clock of 400,250 give 1,000,250.
     */
    public static long getServerTime() {
        long serverTime = ClientIdentity.getServerTime();
        long localTime = ClientIdentity.getLocalTime();
        Logger.logDebug(STRINGS[1], STRINGS[11] + serverTime + STRINGS[10] + localTime);
        return serverTime + (System.currentTimeMillis() - localTime);
    }

    /**
     * Calls gotResult on the current thread. Any Exception, including the NullPointerException
     * from a null callback, is logged as a warning with its stack trace printed. Errors that are
     * not Exceptions are not caught.
     */
    public static void invokeCallback(BasicCallback callback, int responseCode, String responseMsg, Object ... objects) {
        try {
            callback.gotResult(responseCode, responseMsg, objects);
        }catch (Exception epCB) {
            Logger.logWarningDetail(STRINGS[1], STRINGS[0] + epCB.getMessage());
            epCB.printStackTrace();
        }
    }

    // 每个字符与按位置循环的五个密钥值异或, 还原编码字符串
    private static String[] decodeAll(int key0, int key1, int key2, int key3, int key4, String... encoded) {
        // Results keep the input order, so entry i of a table comes from its i-th literal, and
        // each entry is interned. Because XOR undoes itself, running the same keys over the output
        // again would restore the input.
        String[] decoded = new String[encoded.length];
        for(int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for(int j = 0; j < chars.length; j++) {
                int key;
                // Position 5 wraps back to key0, position 6 to key1, and so on.
                switch (j % 5) {
                    case 0:
                        key = key0;
                        break;
                    case 1:
                        key = key1;
                        break;
                    case 2:
                        key = key2;
                        break;
                    case 3:
                        key = key3;
                        break;
                    default:
                        key = key4;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }
}
