/*
 * Copies rows from each table in newTables into the table at the same iteration position in
 * oldTables, all inside one transaction on oldDb. For each pair, mergeTables first executes the
 * statement built by wrapTableName for the old table. It then reads every row of the new table and
 * inserts two of its values into the old table, ignoring conflicts. Log tags, messages and SQL
 * fragments are taken by index from the strings array, which the static initializer fills through
 * decode and keyAt.
 */
package cn.jpush.im.android.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.util.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class TableMerger {

	/**
	 * Builds a statement by placing the table name between two entries of strings; mergeTables
	 * executes the result on each old table before copying rows into it.
	 */
	public static String wrapTableName(String tableName) {
		return new StringBuilder(strings[1]).append(tableName).append(strings[0]).toString();
	}

	/**
	 * 合并新表到旧表
	 * 
	 * @param newTables 必须对应于oldTables
	 * @param oldTables 必须对应于newTables
	 */
	static void mergeTables(SQLiteDatabase oldDb, Set<String> newTables, Collection<String> oldTables) {
		
		Logger.logDebug(strings[4], strings[8]);
		
        try {
            oldDb.beginTransaction();
            
            // Tables are paired by iteration position, so both collections must iterate in
            // corresponding order; the loop stops when the shorter one runs out, and the extra
            // tables of the longer one are left untouched.
            Iterator<String> iterNew = newTables.iterator();
            Iterator<String> iterOld = oldTables.iterator();
            while (iterNew.hasNext() && iterOld.hasNext()) {
                String newTableName = iterNew.next();
                String newTableNameTmp = iterOld.next();
                
                oldDb.execSQL(wrapTableName(newTableNameTmp));
                
                String sql_Tmp = new StringBuilder(strings[7]).append(newTableName).append(strings[3]).toString();
                // The query runs on oldDb, so the new table must be reachable by name through that
                // same connection.
                Cursor c = oldDb.rawQuery(sql_Tmp, null);
                if (c != null && c.getCount() > 0) {
                    try {
                        while (c.moveToNext()) {
                            
                            long firstColumnValue = c.getLong(c.getColumnIndex(strings[10]));
                            // Rows whose first value is 0 are logged and skipped, so they never
                            // reach the old table.
                            if (0 == firstColumnValue) {
                                Logger.logDebug(strings[4], strings[6]);
                                continue;
                            }
                            
                            long secondColumnValue = c.getLong(c.getColumnIndex(strings[5]));
                            
                            // Only these two values go into the insert; with CONFLICT_IGNORE a row
                            // that clashes with an existing constraint is dropped instead of
                            // failing the whole transaction.
                            ContentValues cv = new ContentValues();
                            cv.put(strings[2], firstColumnValue);
                            cv.put(strings[5], secondColumnValue);
                            
                            // 有冲突时，忽略（不插入）
                            oldDb.insertWithOnConflict(newTableNameTmp, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                        }
                    } finally {
                        c.close();
                    }
                } else {
                    if (c != null) {
                        c.close();
                    }
                    continue;
                }
            }
            
            // Reached only when no exception occurred; otherwise endTransaction in the finally
            // block rolls back every insert made so far.
            oldDb.setTransactionSuccessful();
        } finally {
        	oldDb.endTransaction();
        }
        
        Logger.logDebug(strings[4], strings[9]);
        
    }

	private static final String[] strings;

	static {
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("")
		};
	}

	// 每个字符与按位置循环的密钥异或；至少处理一个字符
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int position = 0;
		while (position < chars.length) {
			chars[position] = (char) (chars[position] ^ keyAt(position));
			position++;
		}
		return new String(chars).intern();
	}

	private static int keyAt(int position) {
		// The key repeats every five positions; for example position 7 gives 7 % 5 = 2 and so key
		// 21.
		switch (position % 5) {
			case 0:
				return 84;
			case 1:
				return 104;
			case 2:
				return 21;
			case 3:
				return 48;
			default:
				return 6;
		}
	}
	
}
