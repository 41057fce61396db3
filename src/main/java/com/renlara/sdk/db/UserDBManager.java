/*
 * Wraps one UserDataBaseHelper in a process-wide instance and forwards user reads and writes to
 * UserDBHelper. The helper is built from the context held in ApplicationCache when the instance is
 * first created, so that context must be set before the first getInstance call. insertOrUpdate
 * chains queryUserByLoginType with either updateUserByLoginType or insertUser.
 */
package com.renlara.sdk.db;

import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.db.helper.UserDBHelper;
import com.renlara.sdk.db.sql.UserDataBaseHelper;
import com.renlara.sdk.function.account.bean.UserInfo;

import java.util.List;

public class UserDBManager {
    private static UserDBManager instance;
    private final UserDataBaseHelper dataBaseHelper = new UserDataBaseHelper(ApplicationCache.getInstance().getApplicationContext(), UserDataBaseHelper.DB_NAME);

    public static synchronized UserDBManager getInstance() {
        if (instance == null) {
            synchronized (UserDBManager.class) {
                if (instance == null) {
                    instance = new UserDBManager();
                }
            }
        }
        return instance;
    }

    public void insertUser(UserInfo userInfo){
        UserDBHelper.insertUser(dataBaseHelper ,userInfo);
    }

    /**
     * A stored row counts as a match only when both user id and login type agree, so the same user
     * id with another login type is inserted as a new row.
     */
    public void insertOrUpdate(UserInfo userInfo){
        if (queryUserByLoginType(userInfo) != null) {
            updateUserByLoginType(userInfo);
        }else {
            insertUser(userInfo);
        }
    }

    /**
     * Only the user id is passed to the helper; the login type plays no part.
     */
    public void deleteUser(UserInfo userInfo){
        UserDBHelper.deleteUser(dataBaseHelper ,userInfo.getUserId());
    }

    public void updateUser(UserInfo userInfo){
        UserDBHelper.updateUser(dataBaseHelper ,userInfo);
    }

    public void updateUserByLoginType(UserInfo userInfo){
        UserDBHelper.updateUserByLoginType(dataBaseHelper ,userInfo);
    }

    public List<UserInfo> queryAllUser(){
        return UserDBHelper.queryAllUser(dataBaseHelper);
    }

    public UserInfo queryUser(long id){
        return UserDBHelper.queryUser(dataBaseHelper ,id);
    }

    public UserInfo queryUserByUserType(int userType){
        return UserDBHelper.queryUserByUserType(dataBaseHelper ,userType);
    }

    /**
     * getLoginType() must be non-null, since its string form is the key passed to the helper.
     */
    public UserInfo queryUserByLoginType(UserInfo userInfo){
        long userId = userInfo.getUserId();
        String loginType = userInfo.getLoginType().toString();
        return UserDBHelper.queryUserByLoginType(dataBaseHelper ,userId ,loginType);
    }
}
