/*
 * Maps each payment channel to a two-digit string code, from "01" for WeChat up to "15" for the
 * digital yuan.
 */
package com.vellerel.cashierpaysdk.constant;

/**
 * Codes are strings, so the leading zero is part of the value: "1" would not equal WECHAT's "01".
 * No constant here uses "14".
 */
public class PayChannelConst {
    /** 微信 */
    public static final String WECHAT = "01";
    /** 支付宝 */
    public static final String ALIPAY = "02";
    /** 银联*/
    public static final String UNIONPAY = "03";
    /** QQ钱包 */
    public static final String QQ = "04";
    /** 翼支付 */
    public static final String BESTPAY = "05";
    /** 聚合支付 */
    public static final String JUHEPAY = "06";
    /** 口碑*/
    public static final String KOU_BEI = "07";
    /** 京东 */
    public static final String JING_DONG = "08";
    /** 百度钱包 */
    public static final String BAIDU = "09";
    /** 建行龙支付 */
    public static final String CCB_LONG = "10";
    /** 银行卡 */
    public static final String CARD_PAY = "11";
    /** 易付卡 */
    public static final String YFK = "12";

    /** 微信增值服务微企码*/
    public static final String WXZL = "13";
    /** 数字人民币 */
    public static final String DCEP = "15";
}
