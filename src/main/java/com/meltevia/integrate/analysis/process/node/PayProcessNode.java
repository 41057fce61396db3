/*
 * Static final ProcessBean constants for the pay funnel, each pairing an event name and
 * description with a node number. Numbers rise by 1000 in step order: start, appending channel
 * info, creating the order, channel payment, game-coin deduction and end. A higher node therefore
 * means a later step.
 */
package com.meltevia.integrate.analysis.process.node;

import com.renlara.sdk.data.bean.ProcessBean;

/**
 * The pay funnel's nodes, 50000 to 59000.
 */
public class PayProcessNode {
    /**
     * These beans are public constants rather than entries in a map, so callers refer to them
     * directly and no lookup by number can return null.
     */
    public static final ProcessBean PROCESS_EVENT_PAY_START =
            new ProcessBean("abstract_pay_start", "聚合_支付_开始", 50000);
    public static final ProcessBean PROCESS_EVENT_PAY_CHANNEL_APPEND_INFO_START =
            new ProcessBean("abstract_pay_channel_append_info_start", "聚合_渠道拼接支付信息_开始", 51000);
    public static final ProcessBean PROCESS_EVENT_PAY_CHANNEL_APPEND_INFO_END =
            new ProcessBean("abstract_pay_channel_append_info_end", "聚合_渠道拼接支付信息_结束", 52000);
    public static final ProcessBean PROCESS_EVENT_PAY_ABSTRACT_CREATE_ORDER_START =
            new ProcessBean("abstract_pay_create_order_start", "聚合_创建订单_开始", 53000);
    public static final ProcessBean PROCESS_EVENT_PAY_ABSTRACT_CREATE_ORDER_END =
            new ProcessBean("abstract_pay_create_order_end", "聚合_创建订单_结束", 54000);
    public static final ProcessBean PROCESS_EVENT_PAY_CHANNEL_PAY_START =
            new ProcessBean("abstract_pay_channel_pay_start", "聚合_渠道支付_开始", 55000);
    public static final ProcessBean PROCESS_EVENT_PAY_CHANNEL_PAY_END =
            new ProcessBean("abstract_pay_channel_pay_end", "聚合_渠道支付_结束", 56000);
    /**
     * The deduction pair concerns game-coin payments, the ones PayParams.isGameCoin marks by a
     * gameCoin above 0.
     */
    public static final ProcessBean PROCESS_EVENT_PAY_ABSTRACT_DEDUCTION_START =
            new ProcessBean("abstract_pay_deduction_start", "聚合_游戏币扣款_开始", 57000);
    public static final ProcessBean PROCESS_EVENT_PAY_ABSTRACT_DEDUCTION_END =
            new ProcessBean("abstract_pay_deduction_end", "聚合_游戏币扣款_结束", 58000);
    public static final ProcessBean PROCESS_EVENT_PAY_END =
            new ProcessBean("abstract_pay_end", "聚合_支付_结束", 59000);
}
