/*
 * Mutable payment record that the game fills and that later steps read and update in place.
 * orderIdJsonString hands the game both ids in one JSON string, and isGameCoin decides whether a
 * game-coin deduction follows the channel payment. count starts at 1 and channelExtraParamsMap at
 * null. Neither has a setter here, so they keep those values unless filled by deserialisation.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

/**
 * One payment. The game fills it; creating the order replaces orderId with the server's
 * transaction id, while gameOrderId keeps the game's own.
 */
public class PayParams implements Serializable {
    private RoleParams roleParams;
    private String orderId;
    private String gameOrderId;
    private int payWay;
    private String productId;
    private String productName;
    private String productDesc;
    private int showCoin;
    /**
     * The amount as text, passed on exactly as the game wrote it.
     */
    private String money;
    private String coinType;
    private int gameCoin;
    private String virtualCoinType;
    private String oExInfo;
    private String gameExInfo;
    private String channelProductType;
    private int count = 1;
    private Map<String, Object> channelExtraParamsMap;

    /**
     * The ids handed to the game's pay callback: {"orderId": transaction id, "gameOrderId": ...}.
     */
    public String orderIdJsonString() {
        JSONObject json = new JSONObject();
        // put declares JSONException; any exception is caught and ignored, so the method still
        // returns the JSON built so far.
        try {
            // org.json drops a key whose value is null, so before orderId is set the result is
            // only {"gameOrderId":"g1"}. Once orderId is set, for example to "T100", it is
            // {"orderId":"T100","gameOrderId":"g1"}.
            json.put("orderId", orderId);
            json.put("gameOrderId", gameOrderId);
        } catch (Exception ignored) {
        }
        // The JSON is rebuilt on every call, so it shows the ids as they stand at that moment.
        return json.toString();
    }

    /**
     * Paid with game coin: the coin is deducted through the server once the channel has paid.
     */
    public boolean isGameCoin() {
        // Any positive amount counts: gameCoin 60 gives true, while 0 or a negative value gives
        // false and the payment is a plain channel one.
        return gameCoin > 0;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getShowCoin() {
        return showCoin;
    }

    public void setShowCoin(int showCoin) {
        this.showCoin = showCoin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getVirtualCoinType() {
        return virtualCoinType;
    }

    public void setVirtualCoinType(String virtualCoinType) {
        this.virtualCoinType = virtualCoinType;
    }

    public String getoExInfo() {
        return oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public void setChannelProductType(String channelProductType) {
        this.channelProductType = channelProductType;
    }

    public int getCount() {
        return count;
    }

    public Map<String, Object> getChannelExtraParamsMap() {
        return channelExtraParamsMap;
    }
}
