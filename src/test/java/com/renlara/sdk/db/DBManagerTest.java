/*
 * Exercises the account and order tables through their singleton managers, and the column check
 * used on upgrade. Accounts are keyed by user id and login type, so a repeated pair updates its
 * row, and queryAllUser orders rows by newest clientDate. Orders come ten at a time, newest first,
 * for one app and user, with a clientTime cursor for the next page, and are deleted per app and
 * user.
 */
package com.renlara.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.account.login.LoginType;
import com.renlara.sdk.function.pay.bean.Order;
import com.renlara.sdk.utils.SQLiteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The saved accounts and orders: each test uses one manager only, as the singletons keep their first context. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private static UserInfo user(long userId, LoginType loginType, String clientDate, String sdkLoginToken) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserName("u" + userId);
        user.setPassword("p" + userId);
        // User 3 gets userType 0 and the rest get 1, so queryUserByUserType(0) later finds user 3.
        user.setUserType(userId == 3 ? 0 : 1);
        user.setLoginType(loginType);
        user.setClientDate(clientDate);
        user.setSdkLoginToken(sdkLoginToken);
        return user;
    }

    @Test
    public void oneRowPerUserAndLoginTypeAndTheLastLoggedInComesFirst() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationCache.init(app);
        UserDBManager users = UserDBManager.getInstance();

        users.insertOrUpdate(user(1, LoginType.ACCOUNT_REGISTER, "2024-01-01 10:00:00", "t1"));
        users.insertOrUpdate(user(2, LoginType.ACCOUNT_LOGIN, "2024-01-02 10:00:00", "t2"));
        users.insertOrUpdate(user(3, LoginType.VISITOR_REGISTER, "2024-01-03 10:00:00", "t3"));
        // The same user and login type twice: the second call replaces the row's token and date
        // instead of adding one, leaving four rows.
        users.insertOrUpdate(user(1, LoginType.TOKEN_LOGIN, "2024-01-04 10:00:00", "t1b"));
        users.insertOrUpdate(user(1, LoginType.TOKEN_LOGIN, "2024-01-05 10:00:00", "t1c"));

        List<String> order = new ArrayList<>();
        for (UserInfo user : users.queryAllUser()) {
            order.add(user.getUserId() + " " + user.getLoginType());
        }
        // Newest clientDate first: user 1's token row, then users 3 and 2, then user 1's older
        // register row, kept apart because its login type differs.
        assertEquals("[1 TOKEN_LOGIN, 3 VISITOR_REGISTER, 2 ACCOUNT_LOGIN, 1 ACCOUNT_REGISTER]", order.toString());
        // Of user 1's two rows, queryUser returns the most recent.
        UserInfo last = users.queryUser(1);
        assertEquals("t1c", last.getSdkLoginToken());
        assertEquals(LoginType.TOKEN_LOGIN, last.getLoginType());
        // a visitor logs in again with the saved password, sent as pwd
        assertEquals("p3", users.queryUserByUserType(0).getPwd());

        // Deleting by user removes both of user 1's rows, not just the one passed: four rows
        // become two.
        users.deleteUser(last);
        assertNull(users.queryUser(1));
        assertEquals(2, users.queryAllUser().size());
    }

    private static Order order(String transactionId, long userId, int appId, String clientTime, int status) {
        Order order = new Order();
        order.setTransactionId(transactionId);
        order.setUserId(userId);
        order.setAppId(appId);
        order.setClientTime(clientTime);
        order.setStatus(status);
        return order;
    }

    @Test
    public void ordersComeTenAtATimeNewestFirstForTheirUserAndApp() {
        OrderDBManager orders = OrderDBManager.getInstance(RuntimeEnvironment.getApplication());
        // Twelve orders T10 to T21 for user 7 and app 100; their seconds run 10 to 21, so text
        // order matches time order.
        for (int i = 10; i < 22; i++) {
            orders.insertOrUpdateOrder(order("T" + i, 7, 100, "2024-01-01 10:00:" + i, 300));
        }
        // Another user, another app, and T21 again with status 200, which updates the existing
        // order: the two pages still hold twelve in all.
        orders.insertOrUpdateOrder(order("X1", 8, 100, "2024-01-01 10:00:30", 200));
        orders.insertOrUpdateOrder(order("X2", 7, 101, "2024-01-01 10:00:31", 200));
        orders.insertOrUpdateOrder(order("T21", 7, 100, "2024-01-01 10:00:21", 200));

        // An empty cursor starts from the newest; the first page ends at T12.
        List<Order> first = orders.queryTenOrderByTime(100, 7, "");
        assertEquals(10, first.size());
        assertEquals("T21", first.get(0).getTransactionId());
        assertEquals(200, first.get(0).getStatus());
        assertEquals("T12", first.get(9).getTransactionId());
        // The last order's clientTime as cursor returns only older orders: T11 and T10.
        List<Order> next = orders.queryTenOrderByTime(100, 7, first.get(9).getClientTime());
        assertEquals("[T11, T10]", List.of(next.get(0).getTransactionId(), next.get(1).getTransactionId()).toString());
        assertEquals(2, next.size());

        // Deletion takes the app id as a string; user 8's order on the same app remains.
        orders.deleteOrderList("100", 7);
        assertEquals(0, orders.queryTenOrderByTime(100, 7, "").size());
        assertEquals(1, orders.queryTenOrderByTime(100, 8, "").size());
    }

    /** The upgrade's check before it adds a column: the table's column names, not its text. */
    @Test
    public void aColumnExistsOnlyUnderItsOwnName() {
        // create(null) opens an in-memory database with no file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE user_table (_id INTEGER PRIMARY KEY, lastLoginType TEXT)");
        // loginType is part of lastLoginType yet must not match.
        assertFalse(SQLiteUtil.checkColumnExists(db, "user_table", "loginType"));
        assertTrue(SQLiteUtil.checkColumnExists(db, "user_table", "lastLoginType"));
        db.close();
    }
}
