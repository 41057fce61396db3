/*
 * Keeps the SDK's local SQLite store in a file under the app storage path, and opens that file as
 * soon as the helper is built. Construction opens the database, which creates or upgrades the
 * schema, and then runs onCreate once more so the user, order, consume and web order tables exist.
 * The insert, delete, update and query wrappers all log the table name and forward to the one
 * database handle kept in db. An upgrade calls the OldSQLHelper steps around onCreate and then
 * adds missing user_table columns when moving to version 3.
 */
package com.renlara.sdk.db.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.FileUtils;
import com.renlara.sdk.utils.SQLiteUtil;

public class UserDataBaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "road7_sdk_internal_v1";// 数据库名
    /**
     * Used by the two-argument constructor; the column additions in onUpgrade only run when the
     * target version is 3.
     */
    public static final int DB_VERSION = 3;// 版本号
    public static final String USER_TABLE = "user_table";// 用户表
    public static final String ORDER_TABLE = "order_table";// 充值
    public static final String CONSUME_TABLE = "consume_table";// 消耗
    public static final String WEB_ORDER_TABLE = "web_order_table";// web
    private static final String TAG = "------------UserDataBaseHelper-----------";
    public final static String LEVEL_TABLE = "level_table";// 游戏等级
    private final String CREATE_LEVEL_TABLE = "CREATE TABLE  IF NOT EXISTS "
            + LEVEL_TABLE + "(packageName TEXT,appId INTEGER,level INTEGER,clientDate TEXT)";

    /**
     * Single handle shared by every wrapper method; set only in the constructor, and left null if
     * opening the database throws, because the exception is only logged.
     */
    private SQLiteDatabase db;

    /**
     * The helper is given a full path, not a bare name, e.g. name "user" becomes <storage
     * path>/road7Internal/user.db.
     */
    public UserDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // 必须通过super调用父类的构造函数
        super(context, FileUtils.getStoragePath(context) + "/road7Internal/" + name + ".db", factory, version);
        try {
            // Opening the database lets SQLiteOpenHelper call onCreate for a new file or onUpgrade
            // when the stored version differs from the one passed in.
            db = getReadableDatabase();
            // Running onCreate again is harmless because every statement uses IF NOT EXISTS; it
            // makes sure the tables exist even when the file already had the current version.
            onCreate(db);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Uses DB_VERSION, so a file written with a lower version goes through onUpgrade when it is
     * opened.
     */
    public UserDataBaseHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    /**
     * A null cursor factory makes SQLite use its default cursors.
     */
    public UserDataBaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("sql create table");
        // _id is declared INTEGER PRIMARY KEY, so it aliases the rowid and gets a value on insert
        // when none is given.
        String CREATE_USER_TABLE = "CREATE TABLE  IF NOT EXISTS " + USER_TABLE + " "
                + "(_id INTEGER PRIMARY KEY,"
                + "userId INTEGER, "
                + "userName TEXT, "
                + "password TEXT, "
                + "accountType INTEGER, "
                + "userType INTEGER, "
                + "sdkLoginToken TEXT, "
                + "thirdPartyId TEXT, "
                + "email TEXT, "
                + "phone TEXT, "
                + "nickName TEXT, "
                + "clientDate TEXT," +
                "gameUserId TEXT," +
                "emailvalid INTEGER ," +
                "bindState INTEGER ," +
                "loginType TEXT)";
        db.execSQL(CREATE_USER_TABLE);//创建用户表
        // SQLite gives the INTERGER columns integer affinity, because the declared type name
        // contains INT.
        String CREATE_ORDERLIST_TABLE = "CREATE TABLE  if not exists " + ORDER_TABLE + "(_id INTEGER PRIMARY KEY  AUTOINCREMENT, userId INTERGER, appId INTERGER, " +
                "transactionId TEXT, amount TEXT, currency TEXT, type INTERGER, status INTERGER,clientDate TEXT)";
        db.execSQL(CREATE_ORDERLIST_TABLE);//创建订单表
        String CREATE_CONSUMELIST_TABLE = "CREATE TABLE if not exists " + CONSUME_TABLE + "(_id INTEGER PRIMARY KEY  AUTOINCREMENT, appId INTERGER, " +
                "userId INTERGER, transactionId TEXT, platformCoin TEXT, productDesc TEXT, status INTERGER,clientTime TEXT)";

        db.execSQL(CREATE_CONSUMELIST_TABLE);//创建消耗表
        // web_order
        String CREATE_WEB_ORDER_TABLE = "CREATE TABLE  IF NOT EXISTS " + WEB_ORDER_TABLE + "(_id INTEGER PRIMARY KEY  AUTOINCREMENT, transactionId TEXT)";
        db.execSQL(CREATE_WEB_ORDER_TABLE);//创建Web订单表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("sql update a Database");
        // onCreate runs between OldSQLHelper.rename and OldSQLHelper.moveData, so the current
        // tables exist before moveData is called.
        OldSQLHelper.rename(db);
        onCreate(db);
        OldSQLHelper.moveData(db);
        OldSQLHelper.drop(db);
        if (oldVersion != newVersion) {
            if (newVersion == 3) {
                // CREATE TABLE IF NOT EXISTS leaves an existing user_table unchanged, so an older
                // table may lack these columns; each is added only when absent, because ALTER
                // TABLE ADD COLUMN fails for a column that already exists.
                if (!SQLiteUtil.checkColumnExists(db, USER_TABLE, "sdkLoginToken")) {
                    LogUtil.d(TAG, "更新数据库user_table");
                    final String sql = "alter table " + USER_TABLE + " add column sdkLoginToken TEXT default null";
                    db.execSQL(sql);
                }
                if (!SQLiteUtil.checkColumnExists(db, USER_TABLE, "loginType")) {
                    LogUtil.d(TAG, "更新数据库user_table");
                    final String sql = "alter table " + USER_TABLE + " add column loginType TEXT default null";
                    db.execSQL(sql);
                }
            }

        }
    }

    /**
     * The row id or -1 returned by SQLiteDatabase.insert is discarded, so callers cannot tell
     * whether the insert succeeded.
     */
    public void insert(String tabName, ContentValues values) {
        LogUtil.d("sql insert " + tabName);
        db.insert(tabName, null, values);
    }

    /**
     * A null whereClause deletes every row of the table.
     */
    public void delete(String tabName, String whereClause, String[] whereArgs) {
        LogUtil.d("sql delete " + tabName);
        db.delete(tabName, whereClause, whereArgs);
    }

    /**
     * As with delete, a null whereClause applies the values to every row.
     */
    public void update(String tabName, ContentValues values, String whereClause, String[] whereArgs) {
        LogUtil.d("sql update " + tabName);
        db.update(tabName, values, whereClause, whereArgs);
    }

    /**
     * No grouping, ordering or limit; the caller owns the returned cursor and must close it.
     */
    public Cursor query(String tabName, String[] columns, String selection, String[] selectionArgs) {
        LogUtil.d("sql query " + tabName);
        return db.query(tabName, columns, selection, selectionArgs, null, null, null, null);
    }

    public Cursor query(String tabName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        LogUtil.d("sql query " + tabName);
        return db.query(tabName, columns, selection, selectionArgs, null, null, orderBy, null);
    }

    /**
     * limit is passed as SQL text, e.g. "1" to return at most one row.
     */
    public Cursor query(String tabName, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        LogUtil.d("sql query  " + tabName);
        return db.query(tabName, columns, selection, selectionArgs, null, null, orderBy, limit);
    }
}
