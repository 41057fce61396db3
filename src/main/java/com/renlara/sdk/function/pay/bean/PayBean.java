/*
 * Mutable holder for one payment request: channel, card, product, price, locale and promotion
 * values, plus a game-role object fixed at construction. Callers fill it through setters and read
 * it back through getters. Most getters return the stored value as is, but a few replace a null
 * with an empty string or an empty list, so readers need no null check. Nothing is validated or
 * converted, so money stays a string and the two int fields read 0 until they are set.
 */
package com.renlara.sdk.function.pay.bean;

import com.renlara.sdk.function.submit.bean.GameRoleBean;

import java.util.ArrayList;
import java.util.List;

public class PayBean {
    private String payChannel;
    private String thirdAppId;

    private String cardChannelCode;
    private String cardNumber;
    private String cardPassword;
    private String cardType;
    private String gameOrderId;

    private String productId;
    private List<String> products;
    private String currency;
    private String money;
    private String productName;
    private String googlePlayKey;

    private String thirdCardName;
    /**
     * Set only in the constructor and never replaced, so every call to getRoleBean returns the
     * same object, which is null if null was passed in.
     */
    private final GameRoleBean roleBean;

    private String ek;
    private String phoneNum;
    private String language;
    private String promotionId;

    /**
     * These int fields default to 0 when their setters are never called, so a read value of 0
     * cannot be told apart from an explicit 0.
     */
    private int bluePayProduct;
    private int gameCoin;
    private String exInfo;

    public PayBean(GameRoleBean bean) {
        this.roleBean = bean;
    }

    public GameRoleBean getRoleBean() {
        return roleBean;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }


    public String getCardChannelCode() {
        return cardChannelCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getGooglePlayKey() {
        // Returns an empty string instead of null when no key was set; getLanguage, getEk and
        // getPromotionId follow the same pattern.
        if (googlePlayKey == null){
            return "";
        }
        return googlePlayKey;
    }

    public List<String> getProducts() {
        // On null, each call returns a new empty list that is not stored, so items added to it are
        // lost; use setProducts to keep a list.
        if (products == null){
            return new ArrayList<>();
        }
        return products;
    }

    public String getProductId() {
        return productId;
    }

    public void setCardChannelCode(String cardChannelCode) {
        this.cardChannelCode = cardChannelCode;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setGooglePlayKey(String googlePlayKey) {
        this.googlePlayKey = googlePlayKey;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getProducts.
     */
    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getThirdCardName() {
        return thirdCardName;
    }

    public void setThirdCardName(String thirdCardName) {
        this.thirdCardName = thirdCardName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLanguage() {
        if (language == null) return "";
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEk() {
        if (ek == null) return "";
        return ek;
    }

    public void setEk(String ek) {
        this.ek = ek;
    }

    public String getPromotionId() {
        if (promotionId == null) return "";
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public int getBluePayProduct() {
        return bluePayProduct;
    }

    public void setBluePayProduct(int bluePayProduct) {
        this.bluePayProduct = bluePayProduct;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getExInfo() {
        return exInfo;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in exInfo.
     */
    public void setExInfo(String gameExInfo) {
        this.exInfo = gameExInfo;
    }
}
