/*
 * Reports whether a table has a named column by reading the column names of an empty query over
 * that table, and treats any query failure as the column being absent.
 */
package com.renlara.sdk.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlara.logcat.LogUtil;

public class SQLiteUtil {

    public static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The table's own column names, not a text search of its create statement.
            cursor = db.query(tableName, null, null, null, null, null, null, "0");
            // A limit of "0" returns no rows, but the cursor still lists every column, and
            // getColumnIndex gives -1 for a name that is not there.
            result = null != cursor && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            // A missing table or a closed database lands here and leaves the result false.
            LogUtil.e("checkColumnExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
