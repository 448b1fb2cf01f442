/*
 * Executes SQL text placed between a fixed prefix, obfStrings[1], and a fixed suffix,
 * obfStrings[0]. executeBatch wraps each collection entry this way, then obfStrings[2], all in one
 * transaction. It logs under tag obfStrings[7] before and after the batch. The fragments are built
 * at class initialization by XORing each character with a mask chosen by its index mod 5.
 */
package cn.jpush.im.android.database2;

import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.util.Logger;

import java.util.Collection;

public final class TableSchema {
    private static final String[] obfStrings;

    static {
        // 还原混淆过的字符串常量
        String[] encoded = {"", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 118;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 113;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        obfStrings = decoded;
    }

    /**
     * 给 sql 语句拼接前缀和后缀
     */
    public static String withPrefix(String sql) {
        StringBuilder builder = new StringBuilder().append(obfStrings[1])
                .append(sql).append(obfStrings[0]);
        return builder.toString();
    }

    /**
     * 拼接前后缀后执行
     */
    public static void execWrapped(SQLiteDatabase database, String message) {
        database.execSQL(withPrefix(message));
    }

    static void executeBatch(SQLiteDatabase database, Collection<String> collection) {
        Logger.logDebug(obfStrings[7], obfStrings[3]);
        try {
            database.beginTransaction();

            for (String message : collection) {
                // Every occurrence of obfStrings[6] in an entry is replaced with obfStrings[4]
                // before wrapping, and entries run in the collection's iteration order.
                execWrapped(database, message.replace(obfStrings[6], obfStrings[4]));
            }

            // Runs even for an empty collection, as the last statement before the transaction is
            // marked successful.
            execWrapped(database, obfStrings[2]);
            database.setTransactionSuccessful();
        } finally {
            // If any statement throws, setTransactionSuccessful is skipped, so this rolls
            // everything back and the exception propagates without the closing log line.
            database.endTransaction();
        }
        Logger.logDebug(obfStrings[7], obfStrings[5]);
    }
}
