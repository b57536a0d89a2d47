/*
 * Holds transaction names as string constants. Most are Chinese names, while the scan-payment
 * variants split by channel use upper-case ASCII codes with a BSC_ or CSB_ prefix.
 */
package com.vellerel.cashierpaysdk.constant;

public final class TransNameConst {

    /**
     * Several names begin with or contain others. REVOKE starts with CONSUME's text, and
     * CASH_REFUND contains both CASH and REFUND. Only an exact equals check tells them apart.
     */
    public static final String CONSUME = "消费";
    public static final String REVOKE = "消费撤销";
    public static final String REFUND = "退货";
    public static final String CASH = "现金";
    public static final String CASH_REFUND = "现金退货";
    public static final String CARD_PREPAID = "储值卡";
    public static final String CARD_PREPAID_REFUND = "储值卡退货";
    public static final String CARD_ADVANCE = "预付卡";
    public static final String CARD_ADVANCE_REFUND = "预付卡退货";
    public static final String SETTLE = "结算";
    public static final String REPRINT_ANY = "重打印任意一笔";
    public static final String REPRINT_LAST = "重打印上一笔";
    public static final String QUERY_BY_TRACE_NO = "按凭证号查询";
    public static final String QUERY_FOR_UNKNOWN = "异常单查询";
    public static final String SIGN = "签到";

    public static final String QUERY_BALANCE = "余额查询";
    public static final String SUMMARY_DATA = "交易汇总查询";
    public static final String SCAN_JUHE = "聚合扫码";
    /**
     * SCAN_CSB_CONSUME on the next line begins with this value, so a prefix or contains test would
     * match both.
     */
    public static final String SCAN_CONSUME = "扫码支付";
    public static final String SCAN_CSB_CONSUME = "扫码支付C扫B";
    /** 扫码支付(微信) */
    public static final String SCAN_WX_CONSUME = "BSC_WECHAT";
    /** 扫码支付(支付宝) */
    public static final String SCAN_ZFB_CONSUME = "BSC_ALIPAY";
    /** 扫码支付(银联) */
    public static final String SCAN_YL_CONSUME = "BSC_UNIONPAY";
    /** 微信C扫B */
    public static final String SCAN_CSB_CONSUME_WECHAT = "CSB_WECHAT";
    /** 支付宝C扫B */
    public static final String SCAN_CSB_CONSUME_ALIPAY = "CSB_ALIPAY";
    /** 银联C扫B */
    public static final String SCAN_CSB_CONSUME_UNIONPAY = "CSB_UNIONPAY";

    /** 关闭订单 */
    public static final String CLOSE_ORDER = "关闭订单";
    /** 读卡卡号 */
    public static final String READ_CARD = "读取卡号";
    /** 读卡密码 */
    public static final String READ_PIN = "读取密码";

    /**
     * A Chinese name, not a BSC_ or CSB_ code like the per-channel scan entries above.
     */
    public static final String SCAN_DCEP = "数字人民币扫码";
}
