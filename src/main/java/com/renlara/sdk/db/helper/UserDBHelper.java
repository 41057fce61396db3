/*
 * Maps UserInfo objects to and from rows of the user table through UserDataBaseHelper. Reads share
 * query(), sorted by clientDate newest first, and toUser(); writes share toValues(), so each
 * column is named only in those methods. Single lookups take the first row of a limit-1 query and
 * give null when there is none. loginType is stored as its enum name and rebuilt with valueOf.
 */
package com.renlara.sdk.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlara.sdk.db.sql.UserDataBaseHelper;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.account.login.LoginType;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of user_table, one per user and login type. The password column keeps the password, which
 * is read back as pwd too, since a visitor logs in again with it; phone holds the telephone.
 */
public class UserDBHelper {

    private static final String BY_USER = "userId=?";
    private static final String BY_LOGIN_TYPE = "userId=? AND loginType=?";
    /**
     * Every read uses this order, so a single lookup returns the row with the latest clientDate.
     */
    private static final String NEWEST_FIRST = "clientDate DESC";

    private UserDBHelper() {
    }

    public static void insertUser(UserDataBaseHelper helper, UserInfo userInfo) {
        helper.insert(UserDataBaseHelper.USER_TABLE, toValues(userInfo));
    }

    /**
     * Removes every row of the user, whatever its loginType.
     */
    public static void deleteUser(UserDataBaseHelper helper, long userId) {
        helper.delete(UserDataBaseHelper.USER_TABLE, BY_USER, new String[]{String.valueOf(userId)});
    }

    public static void updateUser(UserDataBaseHelper helper, UserInfo userInfo) {
        // Matches every row of the user, whatever its loginType, and writes the same values into
        // each one, loginType included.
        helper.update(UserDataBaseHelper.USER_TABLE, toValues(userInfo), BY_USER,
                new String[]{String.valueOf(userInfo.getUserId())});
    }

    public static void updateUserByLoginType(UserDataBaseHelper helper, UserInfo userInfo) {
        // getLoginType() must not be null here, since name() is called on it; only the row with
        // both that userId and that login type changes.
        helper.update(UserDataBaseHelper.USER_TABLE, toValues(userInfo), BY_LOGIN_TYPE,
                new String[]{String.valueOf(userInfo.getUserId()), userInfo.getLoginType().name()});
    }

    /**
     * The last logged in first.
     */
    public static List<UserInfo> queryAllUser(UserDataBaseHelper helper) {
        // Null selection and null limit: every row, newest first.
        return query(helper, null, null, null);
    }

    public static UserInfo queryUser(UserDataBaseHelper helper, long userId) {
        // The newest row of this user when several login types are stored.
        return first(query(helper, BY_USER, new String[]{String.valueOf(userId)}, "1"));
    }

    public static UserInfo queryUserByUserType(UserDataBaseHelper helper, int userType) {
        // The newest row with this userType.
        return first(query(helper, "userType=?", new String[]{String.valueOf(userType)}, "1"));
    }

    public static UserInfo queryUserByLoginType(UserDataBaseHelper helper, long userId, String loginType) {
        // loginType must be the enum name exactly as toValues writes it, that is, a LoginType's
        // name().
        return first(query(helper, BY_LOGIN_TYPE, new String[]{String.valueOf(userId), loginType}, "1"));
    }

    private static UserInfo first(List<UserInfo> users) {
        return users.isEmpty() ? null : users.get(0);
    }

    private static List<UserInfo> query(UserDataBaseHelper helper, String selection, String[] args, String limit) {
        List<UserInfo> users = new ArrayList<>();
        // try-with-resources closes the cursor even when toUser throws.
        try (Cursor cursor = helper.query(UserDataBaseHelper.USER_TABLE, null, selection, args, NEWEST_FIRST, limit)) {
            while (cursor.moveToNext()) {
                users.add(toUser(cursor));
            }
        }
        return users;
    }

    private static ContentValues toValues(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("userId", userInfo.getUserId());
        values.put("userName", userInfo.getUserName());
        values.put("password", userInfo.getPassword());
        values.put("accountType", userInfo.getAccountType());
        values.put("userType", userInfo.getUserType());
        values.put("sdkLoginToken", userInfo.getSdkLoginToken());
        values.put("thirdPartyId", userInfo.getThirdPartyId());
        values.put("email", userInfo.getEmail());
        values.put("phone", userInfo.getTelephone());
        values.put("nickName", userInfo.getNickName());
        values.put("clientDate", userInfo.getClientDate());
        values.put("gameUserId", userInfo.getGameUserId());
        // The column name is all lower case, emailvalid, unlike the property.
        values.put("emailvalid", userInfo.getEmailValid());
        values.put("bindState", userInfo.getBindState());
        // A null loginType is stored as SQL NULL, which toUser turns back into null.
        values.put("loginType", userInfo.getLoginType() == null ? null : userInfo.getLoginType().name());
        return values;
    }

    private static UserInfo toUser(Cursor cursor) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("userId")));
        userInfo.setUserName(string(cursor, "userName"));
        userInfo.setPassword(string(cursor, "password"));
        userInfo.setPwd(string(cursor, "password"));
        userInfo.setAccountType(cursor.getInt(cursor.getColumnIndexOrThrow("accountType")));
        userInfo.setUserType(cursor.getInt(cursor.getColumnIndexOrThrow("userType")));
        userInfo.setSdkLoginToken(string(cursor, "sdkLoginToken"));
        userInfo.setThirdPartyId(string(cursor, "thirdPartyId"));
        userInfo.setEmail(string(cursor, "email"));
        userInfo.setTelephone(string(cursor, "phone"));
        userInfo.setNickName(string(cursor, "nickName"));
        userInfo.setClientDate(string(cursor, "clientDate"));
        userInfo.setGameUserId(string(cursor, "gameUserId"));
        userInfo.setEmailValid(cursor.getInt(cursor.getColumnIndexOrThrow("emailvalid")));
        userInfo.setBindState(cursor.getInt(cursor.getColumnIndexOrThrow("bindState")));
        String loginType = string(cursor, "loginType");
        // A stored name that is not one of LoginType's constants makes valueOf throw
        // IllegalArgumentException, which fails the whole query.
        userInfo.setLoginType(loginType == null ? null : LoginType.valueOf(loginType));
        return userInfo;
    }

    /**
     * Package-private so OrderDBHelper reads text columns the same way; throws
     * IllegalArgumentException for a missing column.
     */
    static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
