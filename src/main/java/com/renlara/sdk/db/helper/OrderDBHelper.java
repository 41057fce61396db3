/*
 * Maps Order objects to and from rows of the order table through UserDataBaseHelper. All reads go
 * through query(), which sorts by clientDate newest first and builds one Order per row, and all
 * writes go through toValues(), so column names appear only in those two methods. Updates and
 * deletes pick the row by transactionId; lists pick rows by appId and userId.
 */
package com.renlara.sdk.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.renlara.sdk.db.sql.UserDataBaseHelper;
import com.renlara.sdk.function.pay.bean.Order;

import java.util.ArrayList;

/**
 * Rows of order_table, one per transaction id; clientDate holds the order's clientTime.
 */
public class OrderDBHelper {

    /**
     * Selections with ? placeholders; the values go into the args array in the same order.
     */
    private static final String BY_TRANSACTION = "transactionId=?";
    private static final String BY_USER = "appId=? AND userId=?";

    private OrderDBHelper() {
    }

    /**
     * The ten newest orders of this user older than createTime; with no createTime, the ten newest.
     */
    public static ArrayList<Order> queryTenOrderByTime(UserDataBaseHelper helper, int appId, long userId, String createTime) {
        // TextUtils.isEmpty is true for both null and "", so either one gives the first page.
        if (TextUtils.isEmpty(createTime)) {
            return query(helper, BY_USER, new String[]{String.valueOf(appId), String.valueOf(userId)}, "10");
        }
        // For the next page pass the clientTime of the oldest order already shown: a first call
        // with null returns the ten newest, and a second call with the tenth one's clientTime
        // returns the ten before it.
        return query(helper, BY_USER + " AND clientDate<?",
                new String[]{String.valueOf(appId), String.valueOf(userId), createTime}, "10");
    }

    public static Order queryOrder(UserDataBaseHelper helper, String transactionId) {
        ArrayList<Order> orders = query(helper, BY_TRANSACTION, new String[]{transactionId}, "1");
        // No matching row gives null.
        return orders.isEmpty() ? null : orders.get(0);
    }

    public static ArrayList<Order> queryAllOrder(UserDataBaseHelper helper, String appId, long userId) {
        // A null limit means no LIMIT, so every order of the user comes back.
        return query(helper, BY_USER, new String[]{appId, String.valueOf(userId)}, null);
    }

    public static void insertOrder(UserDataBaseHelper helper, Order order) {
        helper.insert(UserDataBaseHelper.ORDER_TABLE, toValues(order));
    }

    public static void updateOrder(UserDataBaseHelper helper, Order order) {
        // Every column of the matched row is overwritten, userId and appId included.
        helper.update(UserDataBaseHelper.ORDER_TABLE, toValues(order), BY_TRANSACTION, new String[]{order.getTransactionId()});
    }

    public static void deleteOrder(UserDataBaseHelper helper, String transactionId) {
        helper.delete(UserDataBaseHelper.ORDER_TABLE, BY_TRANSACTION, new String[]{transactionId});
    }

    private static ArrayList<Order> query(UserDataBaseHelper helper, String selection, String[] args, String limit) {
        ArrayList<Order> orders = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = helper.query(UserDataBaseHelper.ORDER_TABLE, null, selection, args, "clientDate DESC", limit)) {
            while (cursor.moveToNext()) {
                Order order = new Order();
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the
                // column.
                order.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("userId")));
                order.setAppId(cursor.getInt(cursor.getColumnIndexOrThrow("appId")));
                order.setTransactionId(UserDBHelper.string(cursor, "transactionId"));
                order.setAmount(UserDBHelper.string(cursor, "amount"));
                order.setCurrency(UserDBHelper.string(cursor, "currency"));
                order.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                order.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                order.setClientTime(UserDBHelper.string(cursor, "clientDate"));
                orders.add(order);
            }
        }
        // An empty list, never null, when nothing matches.
        return orders;
    }

    private static ContentValues toValues(Order order) {
        ContentValues values = new ContentValues();
        values.put("userId", order.getUserId());
        values.put("appId", order.getAppId());
        values.put("transactionId", order.getTransactionId());
        values.put("amount", order.getAmount());
        values.put("currency", order.getCurrency());
        values.put("type", order.getType());
        values.put("status", order.getStatus());
        values.put("clientDate", order.getClientTime());
        return values;
    }
}
