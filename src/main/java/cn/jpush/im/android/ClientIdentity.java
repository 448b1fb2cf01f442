/*
 * Static login state behind the class lock: the user's uid and name, a server and local clock pair
 * taken together at login, notification settings, and two message-id high-water marks. login fills
 * identity and clocks and sets ready. logout clears identity, ready and both marks, but keeps the
 * clock pair, notification flags and saved version. Before login or after logout, readers see uid
 * 0 and a null name.
 */
package cn.jpush.im.android;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The logged-in IM identity, the server clock offset and the notification settings. */
public final class ClientIdentity {
    private static long uid;
    private static String userName;
    private static boolean ready;
    private static long serverTime;
    private static long localTime;
    private static int flag;
    private static int noDisturbMode;
    private static int notifyFlag = 7;
    private static long lastMessageId;
    private static long syncAck;
    private static String sdkVersion;

    private ClientIdentity() {
    }

    public static synchronized void login(long newUid, String newUserName, long newServerTime) {
        uid = newUid;
        userName = newUserName;
        serverTime = newServerTime;
        // Read in the same locked call as serverTime arrives, so both values describe the two
        // clocks at one instant.
        localTime = System.currentTimeMillis();
        ready = true;
    }

    public static synchronized void logout() {
        uid = 0;
        userName = null;
        ready = false;
        lastMessageId = 0;
        syncAck = 0;
    }

    public static synchronized long getUid() {
        return uid;
    }

    public static synchronized String getUserName() {
        return userName;
    }

    public static long getClientId() {
        return getUid();
    }

    public static synchronized boolean isReady() {
        return ready;
    }

    public static synchronized long getServerTime() {
        return serverTime;
    }

    public static synchronized long getLocalTime() {
        return localTime;
    }

    /**
     * Hashes the name's UTF-8 bytes with MD5 and prints the digest as 32 lowercase hex digits:
     * signum 1 makes BigInteger read the bytes as unsigned, and %032x puts back leading zeros the
     * number would drop. Returns null when no one is logged in or hashing throws.
     */
    public static String getCurrentUsernameMd5() {
        String name = getUserName();
        if (name == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void setFlag(int value) {
        flag = value;
    }

    public static synchronized int getNoDisturbMode() {
        return noDisturbMode;
    }

    public static synchronized int getNotifyFlag() {
        return notifyFlag;
    }

    public static synchronized void setNotifyFlag(int value) {
        notifyFlag = value;
    }

    /**
     * Keeps only the lowest three bits; the default 7 gives 7, and a flag of 13 (binary 1101)
     * gives 5.
     */
    public static int getNotifyDefaults() {
        return getNotifyFlag() & 0x7;
    }

    /**
     * Moves the mark only forward; an older or repeated id leaves it as it is.
     */
    public static synchronized void update(int messageId) {
        if (messageId > lastMessageId) {
            lastMessageId = messageId;
        }
    }

    /**
     * Acks for any uid but the logged-in one are ignored, and a late smaller ack never lowers the
     * mark.
     */
    public static synchronized void updateSyncAck(long ownerUid, long messageId) {
        if (ownerUid == uid && messageId > syncAck) {
            syncAck = messageId;
        }
    }

    public static synchronized void saveSdkVersion(String version) {
        sdkVersion = version;
    }
}
