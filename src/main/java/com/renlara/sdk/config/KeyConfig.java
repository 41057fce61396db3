package com.renlara.sdk.config;

/**
 * <p>
 * 配置管理,保存一些常用的字段
 */
public class KeyConfig {

    /**
     * 客服链接地址
     */
    public static final String CS_URL = "cs_url";

    /**
     * SDK初始化
     */
    public static final String IS_INIT = "is_init";

    /**
     * SDK是否登录,用于记录上一次登录的状态
     */
    public static final String IS_LOGIN = "is_login";

    /**
     * CP游戏玩家ID
     */
    public static final String PLAYER_GAME_USER_ID = "player_game_user_id";

    /**
     * 支付宝H5充值地址
     */
    public static final String ALIPAY_H5_URL = "alipay_h5_url";

    /**
     * 玩家用户ID
     */
    public static final String PLAYER_USER_ID = "player_user_id";

    /**
     * 玩家用户token
     */
    public static final String PLAYER_TOKEN = "player_token";

    /**
     * 玩家用户名
     */
    public static final String PLAYER_NAME = "player_name";
}
