/*
 * Stand-in for the aggregation layer's backend and the game's own server, which can't be had: the
 * abstract init (answered RSA-encrypted with the private half of the key pair whose public half is
 * the encryptKey setting), the abstract login, orders, the platform-coin deduction, finishing and
 * the game's notify URL, role reports and the voice token, and the package of an update it offers.
 * Signs are checked with the app key of the one app it knows (the one in
 * developer_config.properties); users, orders, coin balances and roles are kept in memory. The
 * game's products have their prices here: an order for one is answered with its price. An order
 * is paid, and a user holds coin, only when a test says so; an activation code is never taken.
 */
package standin;

import com.google.gson.Gson;
import com.renlara.sdk.common.utils.CryptogramUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public final class AggregationApi {

    public static final String APP_ID = "1001";
    public static final String PACKAGE_ID = "2001";
    static final String APP_KEY = "layer-app-key";
    /** The private half of the encryptKey pair. */
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgJBMtQMQQayQpc6OLh54XPKux8oKDN361vN/3WS+vz//ETqWolLM2/ugxoNt7qASK1vPAr7T1qT85fbYXiOSpnR+DkYob5sp/Cl1LFPY1IsqQzorrcTJSWLmfL70vJ8oemn2YM/gcA78o3i1iA3+o8tinPLH18/v9jhaWkjj+r4fbKUOCNdHiCSAGRCrNEc7caa1t4jUUC7P+YqVwbHvaGnStGEfHlHe4NvWr9UVQmsjvxc7yGq4n85KLeFlS29KEGTd2j9P0NCDFZstkuQWHXXqdZsPs4ersB1BdpQgl9eekBZ0vx9QqSKSLDjTvLHMPwAZdxSfiFo+gQ4yalpS02qQjFgNDviO7HR5hOunVAANYqAHNCqHUKbYHPd/fmTN2PR+B9Bha6OkCiIg+sar7QqWaU2ClnUDSRl4qo45gjdmlYnHzjwA8Z2b3UJ+4aQ2SoJMQJPIBtb7Ajqi46IL+ybsJNyNZI3+Kfx6mvcICi+smQrhbxbB0R1dhfckQNwhHPgIic/V9iN9VKL2moF8H1W7xqmHnBByVEVJ3S7o/1J1WW1w7OY1L5hJbiRF7Xackay5lhQkwrH0b/XKRHQC7K9I0BbANsA/OCtIkD7GvaUHHy0cU0iUwDjBFOFCOg82JCtAlRAEOEeYD0KT7i+0eSsblJWtMHV7yJJDYIjmITLvF1G9VCGDsq1ldANeylUWxQ9FBbJFE0lFjQr4+yVtMaBPLgPRzU8kfALHKv77Kq0b6+VPuKD6CvjRvdJUomPtn3J69viugDFhl9ic86L5cd5gt6HJR0rNcqk";

    /** The server's part of the config, merged over the app's own by the abstract init. */
    public final Map<String, Object> configInfo = new LinkedHashMap<>();
    /** The update the init offers: updateWay 3 or 4 with a newer versionName starts one. */
    public final Map<String, Object> updateInfo = new LinkedHashMap<>();
    /** When set, a user logging in must first be activated with a code (answer 5005). */
    public volatile boolean activationRequired;

    /** Game user id by channel and channel user. */
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, Integer> coins = new HashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    /** The game's products and their prices in yuan: the demo's gem pack. */
    private final Map<String, String> prices = new HashMap<>(Map.of("sqh5.gem.pay6", "6"));
    private int lastUser = 100000;
    private int lastOrder = 500000;
    private StandInServer server;

    private AggregationApi() {
        updateInfo.put("updateWay", 0);
    }

    public static AggregationApi install(StandInServer server) {
        AggregationApi api = new AggregationApi();
        api.server = server;
        server.route("config-abstract/abstract/config/init", api::init);
        server.route("user-abstract/abstract/user/login/v1", api::login);
        server.route("client/abstract/userAdd", api::login);
        server.route("order-abstract/abstract/order/add/v1", api::addOrder);
        server.route("client/abstract/orderAdd", api::addOrder);
        server.route("order-abstract/abstract/order/platformcoin/pay/v1", api::payWithCoin);
        server.route("order-abstract/abstract/order/finish", api::finishOrder);
        server.route("game/notify", api::notifyGame);
        server.route("user-abstract/abstract/roleInfo/roleReport", api::roleReport);
        server.route("extend-abstract/component/youmi/userAdd", api::voiceToken);
        server.route("user-abstract/abstract/cdk/use", call -> StandInServer.Reply.fail(5007, "activation code not valid"));
        return api;
    }

    /** The init offers an update (updateWay 3) to that version, whose package this server serves. */
    public synchronized void offerUpdate(String version) {
        String path = "download/game-" + version + ".apk";
        // The update download here is only this line of text, not an installable APK package such
        // as a real update server would give at a path ending in .apk.
        server.route(path, call -> StandInServer.Reply.raw("the game's package, version " + version));
        updateInfo.put("updateWay", 3);
        updateInfo.put("versionName", version);
        updateInfo.put("updatePath", server.baseUrl() + path);
    }

    /** Marks an order paid, as the channel's payment would. */
    public synchronized void markPaid(String transactionId) {
        orders.get(transactionId).put("status", "paid");
    }

    /** Gives a game user platform coin to pay with. */
    public synchronized void giveCoins(String gameUserId, int amount) {
        coins.merge(gameUserId, amount, Integer::sum);
    }

    /** The order with the given transaction id, as the server keeps it; null when unknown. */
    public synchronized Map<String, String> order(String transactionId) {
        return orders.get(transactionId);
    }

    /** The last report of a role, by role id. */
    public synchronized Map<String, String> role(String roleId) {
        return roles.get(roleId);
    }

    private synchronized StandInServer.Reply init(StandInServer.Call call) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!signed(call, "packageId", "timestamp", "source", "appId")) {
            answer.put("code", 401);
            answer.put("message", "sign error");
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("configInfo", configInfo);
            data.put("updateInfo", updateInfo);
            answer.put("code", 200);
            answer.put("data", data);
        }
        return StandInServer.Reply.raw(encrypt(new Gson().toJson(answer)));
    }

    private synchronized StandInServer.Reply login(StandInServer.Call call) {
        if (!signed(call, "packageId", "thirdToken", "thirdUserId", "timestamp", "appId")) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        if (empty(call.param("thirdUserId")) || empty(call.param("thirdToken"))) {
            return StandInServer.Reply.fail(402, "channel user not signed in");
        }
        String gameUserId = users.computeIfAbsent(call.param("channelId") + "/" + call.param("thirdUserId"),
                k -> String.valueOf(++lastUser));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thirdUserId", gameUserId);
        data.put("token", UUID.randomUUID().toString());
        data.put("loginMethod", call.param("loginMethod"));
        data.put("bindAccArray", "[]");
        data.put("exInfo", call.param("exInfo"));
        data.put("channelUserId", call.param("thirdUserId"));
        if (activationRequired) {
            return StandInServer.Reply.fail(5005, "activation required").with("data", data);
        }
        return StandInServer.Reply.ok(data);
    }

    private synchronized StandInServer.Reply addOrder(StandInServer.Call call) {
        if (!signed(call, "packageId", "thirdUserId", "currency", "roleId", "timestamp", "appId", "productName",
                "amount", "gameOrderId", "gameZoneId", "exInfo")) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        if (!users.containsValue(call.param("thirdUserId"))) {
            return StandInServer.Reply.fail(403, "user not logged in");
        }
        String transactionId = String.valueOf(++lastOrder);
        Map<String, String> order = new LinkedHashMap<>(call.params);
        order.put("transactionId", transactionId);
        order.put("status", "unpaid");
        orders.put(transactionId, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("transactionId", transactionId);
        if (prices.containsKey(call.param("productId"))) {
            data.put("gameMoney", prices.get(call.param("productId")));
        }
        return StandInServer.Reply.ok(data);
    }

    /** Pays a created order with the user's platform coin. */
    private synchronized StandInServer.Reply payWithCoin(StandInServer.Call call) {
        if (!signed(call, "appId", "packageId", "deviceNo", "payMethod", "transactionID", "timestamp", "thirdUserId",
                "version", "source", "payCoin", "productId")) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        Map<String, String> order = orders.get(call.param("transactionID"));
        if (order == null || !order.get("thirdUserId").equals(call.param("thirdUserId"))) {
            return StandInServer.Reply.fail(404, "no such order");
        }
        int payCoin = Integer.parseInt(call.param("payCoin"));
        int held = coins.getOrDefault(call.param("thirdUserId"), 0);
        if (held < payCoin) {
            return StandInServer.Reply.fail(3001, "not enough coin");
        }
        coins.put(call.param("thirdUserId"), held - payCoin);
        order.put("status", "paid");
        return StandInServer.Reply.ok(held - payCoin);
    }

    /** Closes an order that was not paid: cancelled (10) or blocked by anti-addiction (11). */
    private synchronized StandInServer.Reply finishOrder(StandInServer.Call call) {
        if (!signed(call, "appId", "packageId", "finishType", "transactionID", "timestamp")) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        Map<String, String> order = orders.get(call.param("transactionID"));
        if (order == null) {
            return StandInServer.Reply.fail(404, "no such order");
        }
        order.put("status", "finished");
        order.put("finishType", call.param("finishType"));
        order.put("reason", call.param("reason"));
        return StandInServer.Reply.ok(call.param("transactionID"));
    }

    /** The game's server: delivers a paid order once. */
    private synchronized StandInServer.Reply notifyGame(StandInServer.Call call) {
        String text = call.param("appId") + call.param("gameUserId") + call.param("roleId") + call.param("gameOrderId")
                + call.param("gameZoneId") + call.param("productId") + call.param("productNum") + call.param("amount")
                + call.param("transactionID");
        if (!CryptogramUtil.encryptMD5(text + APP_KEY).equalsIgnoreCase(call.param("sign"))) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        Map<String, String> order = orders.get(call.param("transactionID"));
        if (order == null || !"paid".equals(order.get("status"))) {
            return StandInServer.Reply.fail(402, "order not paid");
        }
        order.put("status", "delivered");
        return StandInServer.Reply.ok(call.param("transactionID"));
    }

    private synchronized StandInServer.Reply roleReport(StandInServer.Call call) {
        if (!signed(call, "packageId", "timestamp", "source", "appId")) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        roles.put(call.param("roleId"), new LinkedHashMap<>(call.params));
        return StandInServer.Reply.ok(call.param("roleId"));
    }

    /** A voice (YouMe) token for a user, the same each time. */
    private synchronized StandInServer.Reply voiceToken(StandInServer.Call call) {
        String text = call.param("packageId") + call.param("appId") + call.param("youmiUserId") + call.param("youmiUserName");
        if (!CryptogramUtil.encryptMD5(text + APP_KEY).equalsIgnoreCase(call.param("sign"))) {
            return StandInServer.Reply.fail(401, "sign error");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("youmiToken", CryptogramUtil.encryptMD5("youmi" + call.param("youmiUserId") + APP_KEY));
        return StandInServer.Reply.ok(data);
    }

    /** The MD5 of the named params in order, missing ones as "null", and the app key. */
    private static boolean signed(StandInServer.Call call, String... names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(call.param(name));
        }
        return APP_ID.equals(call.param("appId")) && PACKAGE_ID.equals(call.param("packageId"))
                && CryptogramUtil.encryptMD5(text + APP_KEY).equalsIgnoreCase(call.param("sign"));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }


    /** Encrypts with the private key in blocks of at most 117 bytes (1024-bit key, PKCS#1). */
    private static String encrypt(String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += 117) {
            out.write(cipher.doFinal(plain, offset, Math.min(117, plain.length - offset)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
