/*
 * Keeps pending analytics events in a local SQLite table "event", where each row holds one event's
 * attributes as a JSON string under an autoincrement _id. A lazily created singleton opens one
 * writable database through the inner helper, which creates the table on first open. insertEvent
 * serialises a map, queryTenEventData returns up to ten rows as parallel id and JSON-array data,
 * and deleteEventById removes a row by one of those ids. The private insert, delete and query
 * helpers are synchronized on the instance, so database access through them is serialised.
 */
package com.renlara.sdk.data.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存储sqliite存储数据库
 */
public class DBUtils {

    private static DBUtils instance = null;
    /**
     * Must match the table name created in DBHelper.onCreate.
     */
    private final String TABLE_NAME_EVENT = "event";
    /**
     * Opened once in the constructor and kept open for the singleton's lifetime.
     */
    private final SQLiteDatabase mSQLiteDatabase;

    private DBUtils() {
        // Needs the RData config context to be set already. The first open creates RData.db and
        // runs DBHelper.onCreate.
        DBHelper dbHelper = new DBHelper(RData.getDataInstance().getDataConfig().getContext());
        mSQLiteDatabase = dbHelper.getWritableDatabase();

    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized DBUtils getInstance() {
        if (instance == null) {
            instance = new DBUtils();
        }
        return instance;
    }

    /**
     * 插入事件
     *
     * @param params 事件参数
     */
    public synchronized void insertEvent(Map<String, Object> params) {
        if (params == null) {
            RDataFactory.getLogger().error("insert error,no event");
            return;
        }
        // Removes these keys from the caller's own map, so the caller sees them gone after the
        // call.
        params.remove("sign");
        params.remove("logId");
        ContentValues values = new ContentValues();
        values.put("value", JsonUtil.toJson(params));
        insert(TABLE_NAME_EVENT, values);
    }

    /**
     * 根据id 删除事件
     *
     * @param id 事件id
     */
    public void deleteEventById(String id) {
        // The id is bound as text, and SQLite applies the integer column's affinity, so "5"
        // matches row 5.
        delete(TABLE_NAME_EVENT, "_id=?", new String[]{id});
    }

    /**
     * 从数据库获取10条内容
     *
     * @return 查询结果，失败时为null
     */
    public QueryEventData queryTenEventData() {
        RDataFactory.getLogger().debug("get data from cache ");
        return queryDataWithLimit(TABLE_NAME_EVENT, 10);
    }


    private class DBHelper extends SQLiteOpenHelper {

        private DBHelper(Context context) {
            // Schema version 1, and onUpgrade defines no upgrade steps.
            super(context, "RData.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS makes running this again harmless.
            db.execSQL("CREATE TABLE IF NOT EXISTS event" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT )" + ";");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private synchronized void insert(String table, ContentValues contentValues) {
        // When the database is closed, the insert is skipped without any error.
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.insert(table, null, contentValues);
            RDataFactory.getLogger().debug("insert into database");

        }
    }

    private synchronized void delete(String table, String whereClause, String[] whereArgs) {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.delete(table, whereClause, whereArgs);
        }
    }

    /**
     * @param table 数据表
     * @param limit 查询数量
     * @return 查询结果，失败时为null
     */
    private synchronized QueryEventData queryDataWithLimit(String table, int limit) {
        QueryEventData data = null;
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            // The limit is bound as a parameter, while the table name is concatenated because
            // identifiers cannot be bound.
            Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + table + " limit ?", new String[]{String.valueOf(limit)});

            if (cursor != null) {
                try {
                    ArrayList<String> ids = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray();

                    // ids and jsonArray grow together, so index i of each refers to the same row.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String value = cursor.getString(cursor.getColumnIndex("value"));

                        ids.add(String.valueOf(id));
                        // If any row is not valid JSON, control jumps to the catch block, data
                        // stays null and the whole batch is lost, including rows already parsed.
                        JSONObject jsonObject = new JSONObject(value);
                        jsonArray.put(jsonObject);
                    }
                    // Rows 3 and 4 give ids ["3","4"] and a two-element JSON array string. An
                    // empty table gives an empty list and "[]", not null.
                    data = new QueryEventData(ids, jsonArray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else {
            RDataFactory.getLogger().error("sqlite open fail");
        }
        // Null when the database is closed, the cursor is null, or a row fails to parse.
        return data;
    }


}
