/*
 * Runs one fixed statement per table derived from stored ids. It reads one id column from a table,
 * turns each id into a table name with GroupMemberTable.tableName, logs the names, and executes
 * strings[3] followed by each name. Every SQL fragment comes from the strings array, which the
 * static block fills when the class is initialized. init has an empty body, but calling it loads
 * the class and so runs that block.
 */
package cn.jpush.im.android.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.database.GroupMemberTable;
import cn.jpush.im.android.util.Logger;

import java.util.HashSet;
import java.util.Set;

public class IndexMigration {
    private static final String[] strings;
    private static final String TAG = IndexMigration.class.getSimpleName();

    public static String withPrefix(String str) {
        StringBuilder builder = new StringBuilder().append(strings[4])
                .append(str).append(strings[5]);
        return builder.toString();
    }

    static {
        // 还原混淆过的字符串常量
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                // Each character is XORed with a mask picked by its index mod 5, cycling through
                // 117, 18, 21, 67 and 12. For example, index 7 gives 7 % 5 = 2 and so mask 21.
                // intern() makes equal results share one String instance.
                switch (i % 5) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 18;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 67;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    /*
     * 对查询到的每个表名执行语句
     */
    public static void clearAll(SQLiteDatabase database){
        Set<String> set = queryIds(database);
        // HashSet iteration order is unspecified, and each statement runs on its own without a
        // transaction, so a failure part-way leaves the earlier statements applied.
        for (String tb: set) {
            StringBuilder sb = new StringBuilder().append(strings[3])
                    .append(tb);
            database.execSQL(sb.toString());
        }
    }

    private static Set<String> queryIds(SQLiteDatabase sqLiteDatabase){
        Set<String> ids = new HashSet<>();
        Cursor cursor = sqLiteDatabase.query(strings[1],
                new String[]{strings[2]},null,null,null,null,null);
        // A null or empty cursor leaves the set empty; in either branch the cursor is closed.
        if(cursor!=null && cursor.getCount()>0){
            try {
                while (cursor.moveToNext()) {
                    // Ids that map to the same table name collapse into one entry because ids is a
                    // Set.
                    ids.add(GroupMemberTable.tableName(cursor.getLong(cursor.getColumnIndex(strings[2]))));
                }
            } finally {
                cursor.close();
            }
        }else {
            if (cursor != null) {
                cursor.close();
            }
        }
        StringBuilder sb = new StringBuilder().append(strings[0]).append(ids);
        Logger.logDebug(TAG,sb.toString());
        return ids;
    }


    public static void init(){
    }
}
