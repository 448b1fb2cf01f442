package cn.jpush.im.android.util;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CallbackRegistry {
    // Slot 0: progress callback, slot 1: secondary progress callback, slot 2: completion callback.
    private static SparseArray<Object[]> callbacksById;
    private static Map<String, Set<Integer>> idsByKey;

    private static String[] decodedStrings;

    static {
        String[] strings = new String[11];
        String current = "";
        int index = 0;
        int state = -1;

        decoding:
        while (true) {
            char[] chars = current.toCharArray();
            int xorIndex = 0;
            int length = chars.length;
            boolean needsDecode = length == 1;

            while (true) {
                if (needsDecode) {
                    int nextXorIndex = xorIndex;

                    while (true) {
                        char decodedChar = chars[xorIndex];
                        char xorKey;
                        switch (nextXorIndex % 5) {
                            case 0:
                                xorKey = '\u0042';
                                break;
                            case 1:
                                xorKey = '\u0014';
                                break;
                            case 2:
                                xorKey = 'X';
                                break;
                            case 3:
                                xorKey = 'Z';
                                break;
                            default:
                                xorKey = '\u0004';
                        }

                        chars[xorIndex] = (char) (decodedChar ^ xorKey);
                        ++nextXorIndex;
                        if (length != 0) {
                            break;
                        }

                        xorIndex = length;
                    }

                    xorIndex = nextXorIndex;
                    needsDecode = false;
                } else {
                    if (length > xorIndex) {
                        needsDecode = true;
                        continue;
                    }

                    String decoded = (new String(chars)).intern();
                    switch (state) {
                        case 0:
                            strings[index] = decoded;
                            current = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            strings[index] = decoded;
                            current = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            strings[index] = decoded;
                            current = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            strings[index] = decoded;
                            current = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            strings[index] = decoded;
                            current = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            strings[index] = decoded;
                            current = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            strings[index] = decoded;
                            current = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            strings[index] = decoded;
                            current = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            strings[index] = decoded;
                            current = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            strings[index] = decoded;
                            decodedStrings = strings;
                            idsByKey = new HashMap();
                            callbacksById = new SparseArray();
                            break decoding;
                        default:
                            strings[index] = decoded;
                            current = "";
                            state = 0;
                            index = 1;
                    }

                    chars = current.toCharArray();
                    length = chars.length;
                    needsDecode = length == 1;
                    xorIndex = 0;
                }
            }
        }
    }

    public static void register(String username, String appKey, int targetType, int requestId, ProgressUpdateCallback progressUpdateCallback, ProgressUpdateCallback secondaryCallback, BasicCallback callback) {
        String callbackKey = decodedStrings[8] + username + decodedStrings[5] + targetType + decodedStrings[9] + requestId + decodedStrings[1] + progressUpdateCallback + secondaryCallback + callback;
        Logger.logDebug(decodedStrings[0], callbackKey);
        callbackKey = buildKey(username, appKey, targetType);
        Set<Integer> requestIds = idsByKey.get(callbackKey);
        if (requestIds == null) {
            requestIds = new HashSet();
        }

        requestIds.add(requestId);
        idsByKey.put(callbackKey, requestIds);
        Object[] callbacks = callbacksById.get(requestId);
        if (callbacks == null) {
            callbacks = new Object[3];
        }

        if (progressUpdateCallback != null) {
            callbacks[0] = progressUpdateCallback;
        }

        if (secondaryCallback != null) {
            callbacks[1] = secondaryCallback;
        }

        if (callback != null) {
            callbacks[2] = callback;
        }

        callbacksById.put(requestId, callbacks);
    }

    public static void unregister(String conversationId, String username, int targetType) {
        String callbackKey = decodedStrings[7] + conversationId + decodedStrings[5] + targetType;
        Logger.logDebug(decodedStrings[0], callbackKey);
        callbackKey = buildKey(conversationId, username, targetType);
        Set<Integer> requestIds = idsByKey.get(callbackKey);
        idsByKey.remove(callbackKey);
        if (requestIds != null && !requestIds.isEmpty()) {
            Iterator<Integer> iterator = requestIds.iterator();

            while (iterator.hasNext()) {
                Integer reqId = iterator.next();
                callbacksById.remove(reqId.intValue());
            }

        } else {
            Logger.logWarning(decodedStrings[0], decodedStrings[6]);
        }
    }

    public static BasicCallback getBasicCallback(int requestId) {
        Object[] callbacks = callbacksById.get(requestId);
        if (callbacks != null && callbacks[2] instanceof BasicCallback) {
            Logger.logDebug(decodedStrings[0], decodedStrings[10] + requestId + decodedStrings[1] + callbacks[2].toString());
            return (BasicCallback) callbacks[2];
        } else {
            return null;
        }
    }

    public static Collection<BasicCallback> getBasicCallbacks(String conversationId, String username, int targetType) {
        String callbackKey = buildKey(conversationId, username, targetType);
        Set<Integer> requestIds = idsByKey.get(callbackKey);
        if (requestIds != null && !requestIds.isEmpty()) {
            Collection<BasicCallback> callbacks = new ArrayList();
            Iterator<Integer> iterator = requestIds.iterator();

            while (iterator.hasNext()) {
                Integer requestId = iterator.next();
                BasicCallback callback = getBasicCallback(requestId.intValue());
                if (callback != null) {
                    callbacks.add(callback);
                }
            }

            return callbacks;
        } else {
            return null;
        }
    }

    public static ProgressUpdateCallback getProgressCallback(int requestId) {
        Object[] callbacks = callbacksById.get(requestId);
        if (callbacks != null && callbacks[0] instanceof ProgressUpdateCallback) {
            Logger.logDebug(decodedStrings[0], decodedStrings[2] + requestId + decodedStrings[1] + callbacks[0].toString());
            return (ProgressUpdateCallback) callbacks[0];
        } else {
            return null;
        }
    }

    public static ProgressUpdateCallback getSecondProgressCallback(int requestId) {
        Object[] callbacks = callbacksById.get(requestId);
        if (callbacks != null && callbacks[1] instanceof ProgressUpdateCallback) {
            return (ProgressUpdateCallback) callbacks[1];
        } else {
            return null;
        }
    }

    public static Collection<ProgressUpdateCallback> getProgressCallbacks(String conversationId, String username, int targetType) {
        String callbackKey = buildKey(conversationId, username, targetType);
        Set<Integer> requestIds = idsByKey.get(callbackKey);
        if (requestIds != null && !requestIds.isEmpty()) {
            Collection<ProgressUpdateCallback> callbacks = new ArrayList();
            Iterator<Integer> iterator = requestIds.iterator();

            while (iterator.hasNext()) {
                Integer id = iterator.next();
                ProgressUpdateCallback callback = getProgressCallback(id.intValue());
                if (callback != null) {
                    callbacks.add(callback);
                }
            }

            return callbacks;
        } else {
            return null;
        }
    }

    public static Collection<ProgressUpdateCallback> getSecondProgressCallbacks(String conversationId, String username, int targetType) {
        String callbackKey = buildKey(conversationId, username, targetType);
        Set<Integer> requestIds = idsByKey.get(callbackKey);
        if (requestIds != null && !requestIds.isEmpty()) {
            Collection<ProgressUpdateCallback> callbacks = new ArrayList();
            Iterator<Integer> iterator = requestIds.iterator();

            while (iterator.hasNext()) {
                Integer id = iterator.next();
                ProgressUpdateCallback callback = getSecondProgressCallback(id.intValue());
                if (callback != null) {
                    callbacks.add(callback);
                }
            }

            return callbacks;
        } else {
            return null;
        }
    }

    private static String buildKey(String conversationId, String username, int targetType) {
        if (username != null && !TextUtils.isEmpty(conversationId)) {
            return conversationId + username + targetType;
        } else {
            String callbackKey = decodedStrings[4] + username + decodedStrings[3] + conversationId + decodedStrings[5] + targetType;
            Logger.logDebug(decodedStrings[0], callbackKey);
            return null;
        }
    }
}
