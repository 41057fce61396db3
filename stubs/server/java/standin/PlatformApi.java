/*
 * Stand-in for the platform's backend that com.renlara.sdk calls, which can't be had: init and its
 * switches, device activation, notices, game and app reports, push tokens, and the pay window,
 * orders and order list on the StandInServer; the account endpoints are in PlatformAccounts. State is in memory and
 * each answer is computed from the request. Billing answers unpaid: an order is paid only when a
 * test calls markPaid. Errors come as {code, message, error_msg, msg}.
 */
package standin;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import com.google.gson.Gson;
import com.renlara.sdk.common.utils.CryptogramUtil;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

public final class PlatformApi {

    public static final int BAD_REQUEST = 400;
    public static final int NO_SUCH_ORDER = 30400;
    /** FinishPayRequest retries on this one. */
    public static final int NOT_PAID_YET = 30501;
    /** Order states: QueryResult.state, and Order.status in the order list (300 = awaiting payment). */
    public static final int UNPAID = 0;
    public static final int PAID = 200;
    public static final int AWAITING_PAYMENT = 300;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> CHANNELS = new LinkedHashMap<>();

    static {
        CHANNELS.put("101", "微信支付");
        CHANNELS.put("104", "微信扫码支付");
        CHANNELS.put("105", "支付宝支付");
        CHANNELS.put("108", "支付宝扫码支付");
    }

    /** A refused request: its code and message go back in the envelope. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Order {
        String transactionId;
        String userId;
        String channel;
        String amount;
        String currency;
        String productName;
        String gameOrderId;
        String roleId;
        String clientTime;
        String updated;
        int state = UNPAID;
    }

    private final StandInServer server;
    private final PlatformAccounts accounts = new PlatformAccounts();
    private final Map<String, Object> publics = new LinkedHashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private String lastTransactionId;

    private PlatformApi(StandInServer server) {
        this.server = server;
        String base = server.baseUrl();
        for (String flag : new String[]{"oneClickLoginFlag", "certificationFlag", "certificationSkipFlag",
                "appListReportFlag", "silenceLoginFlag"}) {
            publics.put(flag, "0");
        }
        for (String flag : new String[]{"selfRegisterDisplayFlag", "restBindContactFlag", "visitorDisplayFlag",
                "selfLoginDisplayFlag", "selfFindPasswordDisplayFlag", "selfChangePasswordDisplayFlag",
                "selfSafeSettingDisplayFlag", "selfChargeHistoryDisplayFlag"}) {
            publics.put(flag, "1");
        }
        publics.put("getQuestionRemind", "请填写与身份证一致的姓名和18位身份证号。");
        publics.put("appListReportStartTime", 0);
        publics.put("appListReportEndTime", 0);
        publics.put("cs_url", base + "page/customer");
        publics.put("official_url", base + "page/official?data=");
        publics.put("alipayScanQrCodeUrl", base + "page/alipay");
        publics.put("noticeFlag", 0);
    }

    /** Adds the platform's endpoints to the server. */
    public static PlatformApi install(StandInServer server) {
        PlatformApi api = new PlatformApi(server);
        api.accounts.install(api);
        api.route("config-sdk/road7/config/init", api::init);
        api.route("extend-sdk/road7/report/device/activation", api::activate);
        api.route("extend-sdk/road7/report/user/installed/app/info", api::appInfo);
        api.route("extend-sdk/road7/extend/notice/list", api::noticeList);
        api.route("extend-sdk/road7/user/county/user/action/report", api::actionReport);
        api.route("extend-sdk/road7/game/roleinfo/submit", api::roleSubmit);
        api.route("config-sdk/road7/config/paywindow/cn/get", api::payWindow);
        api.route("pay-sdk/road7/pay/order/create", api::createOrder);
        api.route("pay-sdk/road7/pay/order/tid/query", api::queryOrder);
        api.route("pay-sdk/road7/pay/order/finish", api::finishOrder);
        api.route("pay-sdk/road7/pay/order/list/v2", api::orderList);
        api.route("pay-sdk/road7/pay/order/getQrCode", api::qrCodePage);
        api.route("extend-sdk/road7/push/token/register", api::pushToken);
        api.route("page/customer", api::page);
        api.route("page/official", api::page);
        api.route("page/alipay", call -> Reply.raw(ALIPAY_PAGE));
        return api;
    }

    /** The last verify code "sent" to that phone, or null. */
    public synchronized String codeSentTo(String phoneOrContact) {
        return accounts.codeSentTo(phoneOrContact);
    }

    /** Each verify code "sent", as "PHONE: CODE", the oldest first. */
    public synchronized List<String> textsSent() {
        return new ArrayList<>(accounts.texts);
    }

    /** Sets one of init's publics (e.g. "certificationFlag" to "1", "noticeFlag" to "1"). */
    public synchronized void setPublic(String flag, String value) {
        if (!publics.containsKey(flag)) {
            throw new IllegalArgumentException("init has no public " + flag);
        }
        publics.put(flag, publics.get(flag) instanceof Integer ? Integer.valueOf(value) : value);
    }

    /** Adds a notice to the notice list. */
    public synchronized void addNotice(String title, String content) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", notices.size() + 1);
        notice.put("simpleTitle", title);
        notice.put("title", title);
        notice.put("content", content);
        notice.put("time", LocalDateTime.now().format(TIME));
        notices.add(notice);
    }

    /** The account of that user name, or null; its fields are the server's state. */
    public synchronized PlatformAccounts.Account account(String userName) {
        return accounts.byName(userName);
    }

    /** The transactionId of the last order created, or null. */
    public synchronized String lastTransactionId() {
        return lastTransactionId;
    }

    /** The billing side reports the order paid: query answers state 200 from now on. */
    public synchronized void markPaid(String transactionId) {
        Order order = orders.get(transactionId);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + transactionId);
        }
        order.state = PAID;
        order.updated = LocalDateTime.now().format(TIME);
    }

    /** The push token last registered for the game's key (openId), or null. */
    public synchronized String pushToken(String openId) {
        return pushTokens.get(openId);
    }

    interface Endpoint {
        Reply answer(Call call) throws Refusal;
    }

    void route(String path, Endpoint endpoint) {
        server.route(path, call -> {
            synchronized (this) {
                try {
                    return endpoint.answer(call);
                } catch (Refusal refusal) {
                    return refused(refusal.code, refusal.getMessage());
                } catch (IllegalArgumentException e) {
                    return refused(BAD_REQUEST, "参数错误: " + e.getMessage());
                }
            }
        });
    }

    private static Reply refused(int code, String message) {
        return Reply.fail(code, message).with("error_msg", message).with("msg", message);
    }

    static String need(Call call, String name) throws Refusal {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(BAD_REQUEST, "缺少参数: " + name);
        }
        return value;
    }

    private Reply init(Call call) throws Refusal {
        need(call, "appId");
        return Reply.ok(Collections.singletonMap("publics", new LinkedHashMap<>(publics)));
    }

    private Reply activate(Call call) throws Refusal {
        need(call, "appId");
        return Reply.ok(null);
    }

    /** appInfo is AES-encrypted by the client; it is only required here. */
    private Reply appInfo(Call call) throws Refusal {
        need(call, "appInfo");
        return Reply.ok(null);
    }

    private Reply noticeList(Call call) throws Refusal {
        need(call, "appId");
        return Reply.ok(new ArrayList<>(notices));
    }

    /** actionType 1 enters the game, 0 leaves it. */
    private Reply actionReport(Call call) throws Refusal {
        need(call, "sessionId");
        int actionType = Integer.parseInt(need(call, "actionType"));
        if (actionType != 0 && actionType != 1) {
            throw new Refusal(BAD_REQUEST, "不支持的行为类型: " + actionType);
        }
        accounts.byId(need(call, "userId"));
        return Reply.ok(null);
    }

    private Reply roleSubmit(Call call) throws Refusal {
        Integer.parseInt(need(call, "type"));
        accounts.byId(need(call, "userId"));
        return Reply.ok(null);
    }

    /** A device's push token for the game's key, answered back. */
    private Reply pushToken(Call call) throws Refusal {
        String token = need(call, "token");
        pushTokens.put(need(call, "openId"), token);
        return Reply.ok(token);
    }

    private static String amount(Call call) throws Refusal {
        String money = need(call, "money");
        if (new BigDecimal(money).signum() <= 0) {
            throw new Refusal(BAD_REQUEST, "金额无效: " + money);
        }
        return money;
    }

    /** Every channel, each offering the product the game asked for at its price. */
    private Reply payWindow(Call call) throws Refusal {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", call.param("productId"));
        product.put("productDesc", call.param("productName") != null ? call.param("productName") : need(call, "productId"));
        product.put("amount", amount(call));
        List<Map<String, Object>> payments = new ArrayList<>();
        for (Map.Entry<String, String> channel : CHANNELS.entrySet()) {
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("name", channel.getValue());
            payment.put("code", channel.getKey());
            payment.put("channel", channel.getKey());
            payment.put("selectedProduct", product);
            payments.add(payment);
        }
        return Reply.ok(Collections.singletonMap("payments", payments));
    }

    /** OrderInfo; orderInfo is a string: WeChat's pay request as JSON (101/104), Alipay's order string (105/108). */
    private Reply createOrder(Call call) throws Refusal {
        String channel = need(call, "payChannel");
        if (!CHANNELS.containsKey(channel)) {
            throw new Refusal(BAD_REQUEST, "不支持的支付方式: " + channel);
        }
        Order order = new Order();
        order.userId = String.valueOf(accounts.byId(need(call, "userId")).userId);
        order.amount = amount(call);
        order.channel = channel;
        order.currency = call.param("currency") != null ? call.param("currency") : "CNY";
        order.productName = call.param("productName");
        order.gameOrderId = call.param("gameOrderId");
        order.roleId = call.param("roleId");
        LocalDateTime now = LocalDateTime.now();
        order.clientTime = now.format(TIME);
        order.updated = order.clientTime;
        order.transactionId = "R7" + now.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", orders.size() + 1);
        orders.put(order.transactionId, order);
        lastTransactionId = order.transactionId;

        String nonce = UUID.randomUUID().toString().replace("-", "");
        String payRequest;
        if (channel.equals("101") || channel.equals("104")) {
            Map<String, Object> wechat = new LinkedHashMap<>();
            wechat.put("appid", Objects.toString(call.param("thirdAppId"), ""));
            wechat.put("partnerid", Objects.toString(call.param("appId"), ""));
            wechat.put("prepayid", "wx" + order.transactionId);
            wechat.put("noncestr", nonce);
            wechat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wechat.put("package", "Sign=WXPay");
            // The sign here is only the uppercased MD5 of the transactionId and the nonce. WeChat
            // Pay signs the sorted pay fields with the merchant's API key, so WeChat's own SDK
            // would not take this request as a payment.
            wechat.put("sign", CryptogramUtil.encryptMD5(order.transactionId + nonce).toUpperCase());
            payRequest = new Gson().toJson(wechat);
        } else {
            // This string holds only out_trade_no, total_amount, subject and an MD5 sign. Alipay's
            // real order string also carries app_id, method and biz_content, and is signed with
            // the merchant's RSA key, so Alipay's SDK would not accept this one.
            payRequest = "out_trade_no=" + order.transactionId + "&total_amount=" + order.amount
                    + "&subject=" + (order.productName == null ? "" : order.productName)
                    + "&sign=" + CryptogramUtil.encryptMD5(order.transactionId + nonce);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("amount", order.amount);
        info.put("orderInfo", payRequest);
        info.put("currency", order.currency);
        info.put("transactionId", order.transactionId);
        info.put("returnInfo", "standin-pay://" + channel + "/" + order.transactionId);
        return Reply.ok(info);
    }

    private Order order(Call call) throws Refusal {
        Order order = orders.get(need(call, "transactionId"));
        if (order == null) {
            throw new Refusal(NO_SUCH_ORDER, "订单不存在");
        }
        return order;
    }

    /** QueryResult: state 0 until the order is paid, then 200. */
    private Reply queryOrder(Call call) throws Refusal {
        Order order = order(call);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("gameOrderId", order.gameOrderId);
        result.put("money", order.amount);
        result.put("roleId", order.roleId);
        result.put("currency", order.currency);
        result.put("state", order.state);
        result.put("userId", order.userId);
        result.put("transactionId", order.transactionId);
        result.put("productName", order.productName);
        return Reply.ok(result);
    }

    /** The client's pay status (0 paid, 5 failed, 6 cancelled): "paid" is refused with 30501 until the order is. */
    private Reply finishOrder(Call call) throws Refusal {
        Order order = order(call);
        int status = Integer.parseInt(call.param("payStatus") != null ? call.param("payStatus") : need(call, "status"));
        if (status == 0 && order.state != PAID) {
            throw new Refusal(NOT_PAID_YET, "订单尚未支付");
        } else if (status != 0 && status != 5 && status != 6) {
            throw new Refusal(BAD_REQUEST, "不支持的支付状态: " + status);
        }
        return Reply.ok(null);
    }

    /**
     * OrderListMsgBean, whole body: the user's orders changed at or after lastTime (all when it is
     * empty), newest first; lastTime is the latest change among them.
     */
    private Reply orderList(Call call) throws Refusal {
        String userId = String.valueOf(accounts.byId(need(call, "userId")).userId);
        String lastTime = call.param("lastTime") == null ? "" : call.param("lastTime");
        List<Map<String, Object>> list = new ArrayList<>();
        String latest = lastTime;
        for (Order order : orders.values()) {
            if (order.userId.equals(userId) && order.updated.compareTo(lastTime) >= 0) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("transactionId", order.transactionId);
                item.put("amount", order.amount);
                item.put("currency", order.currency);
                item.put("type", Integer.parseInt(order.channel));
                item.put("status", order.state == PAID ? PAID : AWAITING_PAYMENT);
                item.put("clientTime", order.clientTime);
                list.add(0, item);
                latest = order.updated.compareTo(latest) > 0 ? order.updated : latest;
            }
        }
        return Reply.ok(list).with("msg", "success").with("lastTime", latest);
    }

    /** The WeChat QR page: shows what the QR code holds (?qrUrl=). */
    private Reply qrCodePage(Call call) throws Refusal {
        return Reply.raw("<html><body><p>微信扫码支付</p><p id=\"qr\">" + escape(need(call, "qrUrl")) + "</p></body></html>");
    }

    /** cs_url and official_url: a page whose callJS shows what the SDK hands it. */
    private Reply page(Call call) {
        return Reply.raw("<html><body><p>" + escape(call.path) + "</p><p id=\"data\">" + escape(String.valueOf(call.param("data")))
                + "</p><script>function callJS(s){document.getElementById('data').textContent=s}</script></body></html>");
    }

    /** alipayScanQrCodeUrl: creates the order from ?payParams= and hands it back through road7Android.jsBack. */
    private static final String ALIPAY_PAGE = "<html><body><p>支付宝扫码支付</p><p id=\"qr\"></p><script>"
            + "var p=JSON.parse(atob(new URLSearchParams(location.search).get('payParams'))),f=new URLSearchParams();"
            + "for(var k in p)if(k!='orderUrl'&&k!='queryOrderUrl')f.append(k,p[k]);"
            + "fetch(p.orderUrl,{method:'POST',body:f}).then(function(r){return r.json()}).then(function(j){"
            + "document.getElementById('qr').textContent=j.code==200?j.data.returnInfo:j.message;"
            + "if(j.code==200)road7Android.jsBack(JSON.stringify(j.data))})</script></body></html>";

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
