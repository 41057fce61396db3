/*
 * Serializable record of one user: identity, credentials, tokens, account and user type, binding
 * state and real-name verification data. Several string getters turn null into "" so callers can
 * use them without checks. getBindState reports unbound while binds is null, whatever bindState
 * holds. userClone makes an independent copy by serializing the object in memory and reading it
 * back.
 */
package com.renlara.sdk.function.account.bean;

import com.renlara.sdk.function.account.login.LoginType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserInfo  implements Serializable {

    public static final int VERIFYING_CODE = 201; // 验证中
    public static final int VERIFIED_CODE = 200;//已验证

    /**
     * {@link UserInfo#accountType},账号类型
     */
    public static final int ACCOUNTTYPE_7ROAD = 0;
    /**
     * Account type codes are not contiguous; 2 to 6 and 11 have no constant here.
     */
    public static final int ACCOUNTTYPE_EMAIL = 1;
    public static final int ACCOUNTTYPE_QQ = 7;
    public static final int ACCOUNTTYPE_PHONE = 8;
    public static final int ACCOUNTTYPE_WEIXIN = 9;
    public static final int ACCOUNTTYPE_WEIXIN_MA = 10;
    public static final int ACCOUNTTYPE_SILENCE_LOGIN = 13;
    public static final int ACCOUNTTYPE_ONE_CLICK_LOGIN = 14;
    public static final int ACCOUNTTYPE_PHONE_REGISTER = 12;

    /**
     * {@link UserInfo#userType},  用户类型, 0: 游客，1: 正式用户，2: 静默用户
     */
    public static final int USER_TYPE_VISITOR = 0;
    public static final int USER_TYPE_POSITIVE = 1;
    public static final int USER_TYPE_SILENCE = 2;
    /**
     * {@link UserInfo#bindState},绑定状态：0 未绑定，1 已绑定
     */
    public static final int BINDSTATE_UNBIND = 0;
    public static final int BINDSTATE_BINDED = 1;
    /**
     * 登录类型
     */
    private LoginType loginType;
    /**
     * 实名认证画面传参
     */
    private VerifyBean verifyBean;
    /**
     * Overwritten by AccountBean.getData with the token carried in the account response.
     */
    private String token;
    /**
     * 是否已登录,false:未登录，true:已登录
     */
    private boolean loginState;

    /**
     * 是否首次登录
     */
    private int firstLogin;
    private long userId;
    /**
     * 账号名称
     */
    private String userName;
    /**
     * 七路密码
     */
    private String password;
    /**
     * Stored separately from password; both getters return "" when unset.
     */
    private String pwd;
    /**
     * 账号类型
     */
    private int accountType;
    /**
     * 用户类型
     */
    private int userType;
    private String sdkLoginToken;
    /**
     * Distinct from sdkLoginToken, which matches the sdkLoginToken column in user_table.
     */
    private String sdkToken;    // sdk通讯使用的参数.
    /**
     * 渠道平台用户ID
     */
    private String thirdPartyId;
    private String gameUserId;
    private String email;
    private String nickName;
    private String clientDate;
    private int emailValid;
    /**
     * Read through getBindState, which ignores this value while binds is null.
     */
    private int bindState;    //绑定状态
    /**
     * 绑定平台账号
     */
    private Object binds;
    private String telephone;
    private int verifyType;    //验证方式
    private String idCard;
    private String name;
    private int age;
    private boolean isAgreement;
    /**
     * 实名认证状态
     * 200成功,201,待验证
     */
    private int verified;
    private int silenceBind;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns "" instead of null; email, telephone and gameUserId have no such substitution and
     * can return null.
     */
    public String getUserName() {
        return this.userName == null ? "" : this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return this.password == null ? "" : this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwd() {
        return this.pwd == null ? "" : this.pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getThirdPartyId() {
        return this.thirdPartyId == null ? "" : this.thirdPartyId;
    }


    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    /**
     * Unlike getUserName, this returns null when no email is set.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setClientDate(String clientDate) {
        this.clientDate = clientDate;
    }

    public String getClientDate() {
        return clientDate == null ? "" : clientDate;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public int getEmailValid() {
        return emailValid;
    }

    public void setEmailValid(int emailValid) {
        this.emailValid = emailValid;
    }

    public int getBindState() {
        // A missing binds object wins over the stored flag, e.g. bindState 1 with binds null
        // returns 0.
        if (binds == null) return BINDSTATE_UNBIND;
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public VerifyBean getVerifyBean() {
        return verifyBean;
    }

    public void setVerifyBean(VerifyBean verifyBean) {
        this.verifyBean = verifyBean;
    }

    public String getSdkLoginToken() {
        return sdkLoginToken;
    }

    public void setSdkLoginToken(String sdkLoginToken) {
        this.sdkLoginToken = sdkLoginToken;
    }

    public Object getBinds() {
        return binds;
    }

    public void setBinds(Object binds) {
        this.binds = binds;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getSilenceBind() {
        return silenceBind;
    }

    public void setSilenceBind(int silenceBind) {
        this.silenceBind = silenceBind;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public boolean getIsAgreement() {
        return isAgreement;
    }

    public void setIsAgreement(boolean agreement) {
        isAgreement = agreement;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so null strings appear as null rather than the "" the getters
        // return, and bindState appears even when getBindState would report unbound.
        return "UserInfo{" +
                "loginType=" + loginType +
                ", verifyBean=" + verifyBean +
                ", token='" + token + '\'' +
                ", loginState=" + loginState +
                ", binds=" + binds +
                ", firstLogin=" + firstLogin +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", pwd='" + pwd + '\'' +
                ", accountType=" + accountType +
                ", userType=" + userType +
                ", sdkLoginToken='" + sdkLoginToken + '\'' +
                ", sdkToken='" + sdkToken + '\'' +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", gameUserId='" + gameUserId + '\'' +
                ", email='" + email + '\'' +
                ", nickName='" + nickName + '\'' +
                ", clientDate='" + clientDate + '\'' +
                ", emailValid=" + emailValid +
                ", bindState=" + bindState +
                ", telephone='" + telephone + '\'' +
                ", verifyType=" + verifyType +
                ", idCard='" + idCard + '\'' +
                ", name='" + name + '\'' +
                ", age=" + age +
                ", verified=" + verified +
                ", silenceBind=" + silenceBind +
                ", isAgreement=" + isAgreement +
                '}';
    }

    /**
     * Deep-copies the user through an in-memory serialization round trip, so the copy shares no
     * mutable objects with this one.
     */
    public UserInfo userClone() {

        UserInfo copy = null;
        try {

            // Write the object out to a byte array

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

            ObjectOutputStream out = new ObjectOutputStream(byteOut);

            // Throws NotSerializableException, an IOException, if loginType, verifyBean or binds
            // holds an object that is not serializable.
            out.writeObject(this);

            // Make an input stream from the byte array and read

            // a copy of the object back in.

            ObjectInputStream in = new ObjectInputStream(

                    new ByteArrayInputStream(byteOut.toByteArray()));

            copy = (UserInfo) in.readObject();

        } catch (IOException | ClassNotFoundException e) {

            // On any failure the stack trace is printed and copy stays null, so callers must check
            // the result for null.
            e.printStackTrace();

        }
        return copy;
    }
}
