package com.renlara.sdk.db.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade of a database older than the current version: its tables are renamed to *_old, the
 * current tables are created, the columns both have are copied over, and the old tables dropped.
 */
class OldSQLHelper {

    /**
     * Only these four tables are renamed, copied and dropped.
     */
    private static final String[] TABLES = {UserDataBaseHelper.USER_TABLE, UserDataBaseHelper.ORDER_TABLE,
            UserDataBaseHelper.CONSUME_TABLE, UserDataBaseHelper.WEB_ORDER_TABLE};
    private static final String OLD = "_old";

    private OldSQLHelper() {
    }

    static void rename(SQLiteDatabase db) {
        for (String table : TABLES) {
            // An empty column list means the table does not exist; it is then not renamed, and
            // moveData finds no _old copy and skips it.
            if (!columns(db, table).isEmpty()) {
                db.execSQL("ALTER TABLE " + table + " RENAME TO " + table + OLD);
            }
        }
    }

    static void moveData(SQLiteDatabase db) {
        for (String table : TABLES) {
            List<String> common = columns(db, table + OLD);
            common.retainAll(columns(db, table));
            // E.g. old columns _id,userId,password and new columns _id,userId,password,phone give
            // userId,password; _id is never copied.
            common.remove("_id");
            if (!common.isEmpty()) {
                String names = TextUtils.join(",", common);
                db.execSQL("INSERT INTO " + table + " (" + names + ") SELECT " + names + " FROM " + table + OLD);
            }
        }
    }

    static void drop(SQLiteDatabase db) {
        for (String table : TABLES) {
            // IF EXISTS because a table that was not renamed has no _old copy.
            db.execSQL("DROP TABLE IF EXISTS " + table + OLD);
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }
}
