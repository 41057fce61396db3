/*
 * Keeps one process-wide order store and passes each order read, write and delete to
 * OrderDBHelper, always with the UserDataBaseHelper built on the first getInstance call. Writes
 * are upserts keyed by transaction id.
 */
package com.renlara.sdk.db;

import android.content.Context;

import com.renlara.sdk.db.helper.OrderDBHelper;
import com.renlara.sdk.db.sql.UserDataBaseHelper;
import com.renlara.sdk.function.pay.bean.Order;

import java.util.ArrayList;

public class OrderDBManager {

    private static OrderDBManager instance;

    private final UserDataBaseHelper userDataBaseHelper;

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized OrderDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderDBManager.class) {
                if (instance == null) {
                    instance = new OrderDBManager(context);
                }
            }
        }
        return instance;
    }

    private OrderDBManager(Context context) {
        userDataBaseHelper = new UserDataBaseHelper(context, UserDataBaseHelper.DB_NAME);
    }

    public ArrayList<Order> queryTenOrderByTime(int appId ,long userId ,String createTime) {
        return OrderDBHelper.queryTenOrderByTime(userDataBaseHelper ,appId ,userId ,createTime);
    }

    /**
     * If the transaction id is already stored the order is updated, otherwise inserted, so saving
     * one order again leaves a single row.
     */
    public void insertOrUpdateOrder(Order info) {
        if (OrderDBHelper.queryOrder(userDataBaseHelper ,info.getTransactionId()) == null) {
            OrderDBHelper.insertOrder(userDataBaseHelper , info);
        }else {
            OrderDBHelper.updateOrder(userDataBaseHelper , info);
        }
    }

    /**
     * Finds every order for the app and user, then deletes each by transaction id; with no match
     * nothing is deleted.
     */
    public void deleteOrderList(String appId ,long userId) {
        ArrayList<Order> orders = OrderDBHelper.queryAllOrder(userDataBaseHelper ,appId ,userId);
        if (!orders.isEmpty()) {
            for (Order order : orders) {
                OrderDBHelper.deleteOrder(userDataBaseHelper ,order.getTransactionId());
            }
        }
    }

}
