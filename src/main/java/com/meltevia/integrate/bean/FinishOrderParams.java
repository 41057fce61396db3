/*
 * Mutable, serializable record of a delivered order, filled through setters. makeSign joins a
 * fixed subset of its fields into sign text. productName, gameCoin, gameExInfo, ext and
 * purchaseToken travel with the order but are not part of that text, so changing them leaves the
 * sign text the same.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

/**
 * An order the game has delivered, reported to the game's notify URL (notifyGameSendUrl).
 */
public class FinishOrderParams implements Serializable {
    /**
     * An int, so an unset appId starts the sign text with 0.
     */
    private int appId;
    private String gameUserId;
    private String roleId;
    private String gameOrderId;
    private String gameZoneId;
    private String productId;
    private String productName;
    private int productNum;
    /**
     * Kept as text and copied into the sign text exactly as written, so "6" and "6.00" give
     * different sign text.
     */
    private String amount;
    private int gameCoin;
    private String gameExInfo;
    private String ext;
    private String purchaseToken;
    /**
     * Last piece of the sign text; if it is never set, the text ends in "null" instead of the real
     * id.
     */
    private String transactionID;

    /**
     * The text the sign is made of, before the app key: appId, gameUserId, roleId, gameOrderId,
     * gameZoneId, productId, productNum, amount and transactionID, joined with no separator.
     */
    public String makeSign() {
        // Example: appId 12, gameUserId "u1", roleId "r1", gameOrderId "g1", gameZoneId "z1",
        // productId "p1", productNum 2, amount "6.00" and transactionID "t1" give
        // "12u1r1g1z1p126.00t1". The values run together with nothing between them, and any null
        // field appears as the text "null".
        return "" + appId + gameUserId + roleId + gameOrderId + gameZoneId + productId + productNum + amount
                + transactionID;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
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

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
