/*
 * Stand-in for the platform's account service, which can't be had: register, login, token login,
 * SMS codes, passwords, phone binding, guest upgrade, one-key login and real-name verification on
 * the StandInServer, for PlatformApi. Accounts, the codes "sent" to each phone (no SMS leaves) and
 * the tokens live in memory; each answer is computed from the request and that state.
 */
package standin;

import com.renlara.sdk.common.utils.CryptogramUtil;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.PlatformApi.Refusal;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;

public final class PlatformAccounts {

    public static final int WRONG_PASSWORD = 101;
    public static final int NAME_TAKEN = 102;
    /** Also RealNameAuthFragment's "实名认证信息无效". */
    public static final int ID_INVALID = 103;
    /** Also RealNameAuthFragment's "用户不存在". */
    public static final int NO_SUCH_USER = 105;
    public static final int WRONG_CODE = 106;
    public static final int TOKEN_EXPIRED = 107;
    public static final int PHONE_TAKEN = 108;
    public static final int PHONE_NOT_BOUND = 109;
    public static final int ONE_CLICK_INVALID = 110;
    /** RealNameAuthFragment shows its dialog for this one. */
    public static final int ID_CARD_TAKEN = 126;

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    /** One account; userType 0 visitor, 1 normal, 2 silent; verified 200 once real-name checked. */
    public static final class Account {
        public final long userId;
        public String userName;
        /** As registered or last set (the client sends the MD5 of what the player typed). */
        public String password;
        public String telephone;
        public int userType;
        public int accountType;
        public String sdkLoginToken;
        public final String sdkToken = UUID.randomUUID().toString();
        /** The token handed to the game at the last login. */
        public String token;
        public int verified;
        public int age;
        public String name;
        public String idCard;

        Account(long userId, String userName, String password, int userType, int accountType) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
            this.userType = userType;
            this.accountType = accountType;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Each code "sent", as "PHONE: CODE", the oldest first. */
    final List<String> texts = new ArrayList<>();
    /** oneClickLoginToken → the phone it was issued for. */
    private final Map<String, String> oneClickTickets = new HashMap<>();
    /** requestId of a phone change → the uuid its old-phone check gave. */
    private final Map<String, String> phoneChecks = new HashMap<>();
    private long nextUserId = 100001;

    void install(PlatformApi api) {
        api.route("user-sdk/road7/user/cn/register", this::register);
        api.route("user-sdk/road7/user/silence/register", this::register);
        api.route("user-sdk/road7/user/login", this::login);
        api.route("user-sdk/road7/user/token/login", this::tokenLogin);
        api.route("user-sdk/road7/user/validatecode/get", this::sendCode);
        api.route("user-sdk/road7/user/forget/password/userCheck", this::userCheck);
        api.route("user-sdk/road7/user/forget/password/smsCheck", this::checkBoundPhoneCode);
        api.route("user-sdk/road7/user/forget/password/reset", this::setPassword);
        api.route("user-sdk/road7/user/password/setting", this::setPassword);
        api.route("user-sdk/road7/user/contact/bind/v2", this::bindPhone);
        api.route("user-sdk/road7/user/telephone/bind/reset/code/get/v2", this::sendOldPhoneCode);
        api.route("user-sdk/road7/user/telephone/bind/reset/code/check/v2", this::checkOldPhoneCode);
        api.route("user-sdk/road7/user/reset/bind/telephone", this::changePhone);
        api.route("user-sdk/road7/user/visitor/account/upgrade", this::upgrade);
        api.route("user-service/road7/user/one/click/login/decrypt", this::oneClickDecrypt);
        api.route("user-sdk/road7/user/verified", this::verify);
    }

    String codeSentTo(String contact) {
        return codes.get(contact);
    }

    Account byName(String userName) {
        for (Account account : accounts) {
            if (account.userName.equals(userName)) {
                return account;
            }
        }
        return null;
    }

    Account byId(String userId) throws Refusal {
        for (Account account : accounts) {
            if (String.valueOf(account.userId).equals(userId)) {
                return account;
            }
        }
        throw new Refusal(NO_SUCH_USER, "用户不存在");
    }

    private Account byPhone(String phone) {
        for (Account account : accounts) {
            if (phone.equals(account.telephone)) {
                return account;
            }
        }
        return null;
    }

    private Account named(Call call) throws Refusal {
        Account account = byName(PlatformApi.need(call, "userName"));
        if (account == null) {
            throw new Refusal(NO_SUCH_USER, "用户不存在");
        }
        return account;
    }

    private Account create(String userName, String password, int userType, int accountType) {
        Account account = new Account(nextUserId++, userName, password, userType, accountType);
        if (account.userName.isEmpty()) {
            account.userName = (userType == 2 ? "s" : "g") + account.userId;
        }
        accounts.add(account);
        return account;
    }

    /** accountType 0 (named account, or a guest when the name is empty), 12 phone code, 13 silent, 14 one-key. */
    private Reply register(Call call) throws Refusal {
        int accountType = Integer.parseInt(PlatformApi.need(call, "accountType"));
        if ((accountType == 13) != call.path.endsWith("silence/register")) {
            throw new Refusal(PlatformApi.BAD_REQUEST, "注册方式与接口不符");
        }
        String password = PlatformApi.need(call, "password");
        String userName = call.param("userName") == null ? "" : call.param("userName");
        Account account = null;
        boolean created = true;
        if (accountType == 0 || accountType == 13) {
            if (byName(userName) != null) {
                throw new Refusal(NAME_TAKEN, "用户名已被注册");
            }
            account = create(userName, password, accountType == 13 ? 2 : userName.isEmpty() ? 0 : 1, accountType);
        } else if (accountType == 12 || accountType == 14) {
            String phone = PlatformApi.need(call, "telephone");
            if (accountType == 12) {
                checkCode(phone, call.param("verifyCode"));
            } else if (!phone.equals(oneClickTickets.remove(PlatformApi.need(call, "oneClickLoginToken")))) {
                throw new Refusal(ONE_CLICK_INVALID, "一键登录凭证无效");
            }
            account = byPhone(phone);
            created = account == null;
            if (created) {
                account = create(phone, password, 1, accountType);
                account.telephone = phone;
            }
        } else {
            throw new Refusal(PlatformApi.BAD_REQUEST, "不支持的账号类型: " + accountType);
        }
        return loggedIn(account, created, null);
    }

    /** The password as registered, or its MD5 (what a visitor's saved pwd holds). */
    private Reply login(Call call) throws Refusal {
        Account account = named(call);
        String password = PlatformApi.need(call, "password");
        if (!password.equals(account.password) && !password.equalsIgnoreCase(CryptogramUtil.encryptMD5(account.password))) {
            throw new Refusal(WRONG_PASSWORD, "密码错误");
        }
        return loggedIn(account, false, null);
    }

    private Reply tokenLogin(Call call) throws Refusal {
        Account account = byId(PlatformApi.need(call, "userId"));
        String token = call.param("sdkLoginToken");
        if (token == null || !token.equals(account.sdkLoginToken)) {
            throw new Refusal(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return loggedIn(account, false, null);
    }

    /** The AccountBean body: data = UserInfo, token at the top; new tokens on each login. */
    private Reply loggedIn(Account account, boolean firstLogin, String loginType) {
        account.sdkLoginToken = UUID.randomUUID().toString();
        account.token = UUID.randomUUID().toString();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", account.userId);
        user.put("userName", account.userName);
        user.put("userType", account.userType);
        user.put("accountType", account.accountType);
        user.put("gameUserId", String.valueOf(account.userId));
        user.put("sdkToken", account.sdkToken);
        user.put("sdkLoginToken", account.sdkLoginToken);
        user.put("telephone", account.telephone);
        user.put("bindState", account.telephone == null ? 0 : 1);
        user.put("binds", account.telephone == null ? null : Collections.singletonList(account.telephone));
        user.put("verified", account.verified);
        user.put("age", account.age);
        user.put("firstLogin", firstLogin ? 1 : 0);
        user.put("loginType", loginType);
        return Reply.ok(user).with("token", account.token).with("error_msg", "success");
    }

    /**
     * validateType 8 logs in by phone; 4 and 11 go to the account's own phone; 3, 6 and 10 to a
     * phone no other account holds; 9 to the phone of the account a guest binds to.
     */
    private Reply sendCode(Call call) throws Refusal {
        String phone = PlatformApi.need(call, "contact");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(PlatformApi.BAD_REQUEST, "手机号格式不正确");
        }
        int type = Integer.parseInt(PlatformApi.need(call, "validateType"));
        Account account = byName(call.param("userName"));
        if (type == 4 || type == 11) {
            ownPhone(account, phone);
        } else if (type == 3 || type == 6 || type == 10) {
            phoneFree(phone, account);
        } else if (type == 9 && byPhone(phone) == null) {
            throw new Refusal(PHONE_NOT_BOUND, "该手机号未绑定账号");
        }
        sendCodeTo(phone);
        return Reply.ok(null);
    }

    private void sendCodeTo(String phone) {
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        texts.add(phone + ": " + codes.get(phone));
    }

    private static void ownPhone(Account account, String phone) throws Refusal {
        if (account == null || !phone.equals(account.telephone)) {
            throw new Refusal(PHONE_NOT_BOUND, "该手机号不是账号绑定的手机号");
        }
    }

    /** Refused when another account holds the phone. */
    private void phoneFree(String phone, Account account) throws Refusal {
        Account holder = byPhone(phone);
        if (holder != null && holder != account) {
            throw new Refusal(PHONE_TAKEN, "该手机号已被其他账号绑定");
        }
    }

    /** Binds a phone no other account holds, given the code sent to it. */
    private void bind(Account account, String phone, String code) throws Refusal {
        phoneFree(phone, account);
        checkCode(phone, code);
        account.telephone = phone;
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal(WRONG_CODE, "验证码错误");
        }
    }

    private Reply userCheck(Call call) throws Refusal {
        Account account = named(call);
        if (account.telephone == null) {
            throw new Refusal(PHONE_NOT_BOUND, "该账号未绑定手机号");
        }
        return Reply.ok(Collections.singletonMap("contact", account.telephone));
    }

    /** smsCheck: the account's own phone and the code sent to it. */
    private Reply checkBoundPhoneCode(Call call) throws Refusal {
        boundPhoneChecked(call);
        return Reply.ok(null);
    }

    private Account boundPhoneChecked(Call call) throws Refusal {
        Account account = named(call);
        String phone = PlatformApi.need(call, "telephone");
        ownPhone(account, phone);
        checkCode(phone, call.param("verifyCode"));
        return account;
    }

    /** forget/password/reset and password/setting. */
    private Reply setPassword(Call call) throws Refusal {
        boundPhoneChecked(call).password = PlatformApi.need(call, "password");
        return Reply.ok(null);
    }

    private Reply bindPhone(Call call) throws Refusal {
        bind(byId(PlatformApi.need(call, "userId")), PlatformApi.need(call, "contact"), call.param("code"));
        return Reply.ok(null);
    }

    private Reply sendOldPhoneCode(Call call) throws Refusal {
        Account account = named(call);
        String phone = PlatformApi.need(call, "telephone");
        ownPhone(account, phone);
        PlatformApi.need(call, "requestId");
        sendCodeTo(phone);
        return Reply.ok(null);
    }

    private Reply checkOldPhoneCode(Call call) throws Refusal {
        Account account = named(call);
        if (account.telephone == null) {
            throw new Refusal(PHONE_NOT_BOUND, "该账号未绑定手机号");
        }
        checkCode(account.telephone, call.param("code"));
        String uuid = UUID.randomUUID().toString();
        phoneChecks.put(PlatformApi.need(call, "requestId"), uuid);
        return Reply.ok(Collections.singletonMap("uuid", uuid));
    }

    private Reply changePhone(Call call) throws Refusal {
        Account account = named(call);
        String uuid = phoneChecks.get(PlatformApi.need(call, "requestId"));
        if (uuid == null || !uuid.equals(call.param("uuid"))) {
            throw new Refusal(WRONG_CODE, "请先验证原手机号");
        }
        String oldPhone = PlatformApi.need(call, "oldTelephone");
        ownPhone(account, oldPhone);
        checkCode(oldPhone, call.param("oldValidateCode"));
        bind(account, PlatformApi.need(call, "newTelephone"), call.param("code"));
        phoneChecks.remove(call.param("requestId"));
        return Reply.ok(null);
    }

    /**
     * bindType 0/2: the guest or silent account becomes a normal one named by its new phone;
     * 1/3: it is folded into the account that holds the phone, which is logged in instead.
     */
    private Reply upgrade(Call call) throws Refusal {
        Account guest = byId(PlatformApi.need(call, "userId"));
        if (guest.userType == 1) {
            throw new Refusal(PlatformApi.BAD_REQUEST, "该账号已是正式账号");
        }
        if (!PlatformApi.need(call, "sdkLoginToken").equals(guest.sdkLoginToken)) {
            throw new Refusal(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        int bindType = Integer.parseInt(PlatformApi.need(call, "bindType"));
        String phone = PlatformApi.need(call, "telephone");
        checkCode(phone, call.param("verifyCode"));
        Account holder = byPhone(phone);
        if (bindType == 0 || bindType == 2) {
            if (holder != null || byName(phone) != null) {
                throw new Refusal(PHONE_TAKEN, "该手机号已被其他账号绑定");
            }
            guest.userName = phone;
            guest.telephone = phone;
            guest.userType = 1;
            guest.password = PlatformApi.need(call, "password");
            return loggedIn(guest, false, "TOKEN_LOGIN");
        } else if (bindType == 1 || bindType == 3) {
            if (holder == null) {
                throw new Refusal(PHONE_NOT_BOUND, "该手机号未绑定账号");
            }
            accounts.remove(guest);
            return loggedIn(holder, false, "TOKEN_LOGIN");
        }
        throw new Refusal(PlatformApi.BAD_REQUEST, "不支持的绑定方式: " + bindType);
    }

    /** The one-key login stand-in's token is URL-safe Base64 of "number:opToken". */
    private Reply oneClickDecrypt(Call call) throws Refusal {
        String opToken = PlatformApi.need(call, "opToken");
        String decoded;
        try {
            decoded = new String(Base64.getUrlDecoder().decode(PlatformApi.need(call, "token")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            decoded = "";
        }
        int colon = decoded.indexOf(':');
        if (colon <= 0 || !decoded.substring(colon + 1).equals(opToken)) {
            throw new Refusal(ONE_CLICK_INVALID, "一键登录凭证无效");
        }
        String phone = decoded.substring(0, colon);
        String ticket = UUID.randomUUID().toString();
        oneClickTickets.put(ticket, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isValid", 1);
        data.put("phone", phone);
        data.put("oneClickLoginToken", ticket);
        return Reply.ok(data);
    }

    /** Real name: an 18-digit ID with a valid check digit and birth date; the age is counted from it. */
    private Reply verify(Call call) throws Refusal {
        Account account = named(call);
        String name = PlatformApi.need(call, "name").trim();
        String idCard = PlatformApi.need(call, "idCard").toUpperCase();
        LocalDate birth = birthDate(idCard);
        if (name.length() < 2 || birth == null) {
            throw new Refusal(ID_INVALID, "实名认证信息无效");
        }
        for (Account other : accounts) {
            if (other != account && idCard.equals(other.idCard)) {
                throw new Refusal(ID_CARD_TAKEN, "该身份证已绑定其他账号");
            }
        }
        account.name = name;
        account.idCard = idCard;
        account.age = Period.between(birth, LocalDate.now()).getYears();
        account.verified = 200;
        return Reply.ok(Collections.singletonMap("age", account.age));
    }

    private static LocalDate birthDate(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]") || idCard.charAt(17) != checkChar(idCard)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static char checkChar(String idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CHARS.charAt(sum % 11);
    }

    /** A valid ID number for someone born on that day, for tests. */
    public static String idCard(LocalDate birth) {
        String first17 = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        return first17 + checkChar(first17);
    }
}
