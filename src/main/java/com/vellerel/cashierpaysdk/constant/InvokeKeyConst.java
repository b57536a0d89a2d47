/*
 * Defines the key names used for call input and result parameters, one string constant per field
 * such as result code, order numbers, amounts, card data, store details and summary totals. Most
 * values carry an "i_" prefix, but billNo, payAuthCode, old_billNo, old_payAuthCode, the buyer and
 * open-id keys and the keys at the end do not. Spelling is mixed: camelCase, snake_case and blends
 * such as i_ret_showName. A key only matches when both sides use the identical string, so a value
 * must never be changed or rebuilt from its constant name. Similar names still hold distinct
 * values: MERCH_NAME is i_merchName, while MERCHANT_NAME is i_merchantName.
 */
package com.vellerel.cashierpaysdk.constant;

/**
 * 框架交易Key名，实现为调用入参和返回参数的变量名
 *
 */
public final class InvokeKeyConst {

    /**交易结果代码*/
    public static final String RESULT_CODE = "i_resultCode";
    /**信息*/
    public static final String REASON = "i_reason";
    /**流水号*/
    public static final String TRACE_NO = "i_traceNo";
    /**检索参考号*/
    public static final String REFERENCE_NO = "i_referenceNo";
    /**支付凭证号*/
    public static final String PAY_CODE_NO = "i_payCodeNo";
    /**批次号*/
    public static final String BATCH_NO = "i_batchNo";
    /**授权码（支付凭证）*/
    public static final String AUTH_PAY_CODE = "i_authPayCode";
    /**交易日期*/
    public static final String TRANS_DATE = "i_transDate";
    /**交易时间*/
    public static final String TRANS_TIME = "i_transTime";
    /**支付通道*/
    public static final String PAY_CHANNEL = "i_payChannel";
    /** 外部订单号 */
    public static final String EXT_ORDER_NO = "i_extOrderNo";
    /**本次支付订单号*/
    public static final String ORDER_ID = "i_orderId";
    /**冲正撤销时的原订单号*/
    public static final String OLD_ORDER_ID = "i_oldOrderId";
    /**交易号*/
    public static final String TRANS_ID = "i_transId";
    /**冲正撤销时的原交易号*/
    public static final String OLD_TRANS_ID = "i_oldTransId";
    /**商户名字*/
    public static final String MERCH_NAME = "i_merchName";
    /** 交易名字 */
    public static final String TRANS_NAME1 = "i_transName";
    /**冲正撤销时的原交易名字*/
    public static final String OLD_TRANS_NAME = "i_oldTransName";
    /** 交易金额 */
    public static final String AMOUNT1 = "i_amount";
    /** 是否组合支付 */
    public static final String IS_COMBINATIONPAY = "i_isCombinationPay";
    /** 交易名字 */
    public static final String TRANS_NAME2 = "i_transName2";
    /**交易金额*/
    public static final String AMOUNT2 = "i_amount2";
    /**订单简要描述*/
    public static final String ORDER_INFO = "i_orderInfo";//商品简要描述
    /**订单备注信息*/
    public static final String ORDER_REMARK = "i_orderRemark";//商品备注描述
    /**应支付金额*/
    public static final String PAY_AMOUNT = "i_payAmount";
    /**卡号*/
    public static final String CARD_NO = "i_cardNo";
    /**发卡行*/
    public static final String CARD_ISSUE = "i_issue";
    /**卡类型*/
    public static final String CARD_TYPE = "i_type";
    /**卡组织*/
    public static final String CARD_ORG = "i_cardOrg";
    /**终端号*/
    public static final String TERM_ID = "i_terminalId";
    /**商户号*/
    public static final String MERCHANT_ID = "i_merchantId";
    /**商户名字*/
    public static final String MERCHANT_NAME = "i_merchantName";
    /**余额*/
    public static final String BALANCE = "i_balance";
    /**授权码*/
    public static final String AUTH_CODE = "i_authCode";

    /**收银员帐号*/
    public static final String STORE_ACCOUNT = "i_storeAccount";
    /**门店名称*/
    public static final String STORE_NAME = "i_storeName";
    /**用户手机号码（成员手机号）*/
    public static final String STORE_TELEPHONE = "i_storeTelephone";
    /**用户邮箱（成员邮箱）*/
    public static final String STORE_EMAIL = "i_storeEmail";
    /**商户（成员）的行业分类代码*/
    public static final String STORE_INDUSTRY = "i_storeIndustry";
    /**门店地址*/
    public static final String STORE_ADDRESS = "i_storeAddress";
    /**门店号*/
    public static final String STORE_ID = "i_storeId";
    /**用户ID*/
    public static final String USER_ID = "i_userId";
    /**用户名*/
    public static final String USER_NAME = "i_userName";
    /**支持的交易类型列表*/
    public static final String SUPPORT_TRANSTYPE = "i_supportTransType";
    /**是否折扣*/
    public static final String IS_DISCOUNTED = "i_isDiscounted";
    /**订单金额*/
    public static final String ORDER_AMOUNT = "i_orderAmount";
    /**展示的名称*/
    public static final String RET_SHOW_NAME = "i_ret_showName";
    /**对应到设备的交易类型名*/
    public static final String RET_TRANS_NAME = "i_ret_transName";
    /**交易类型对应的ERP编码*/
    public static final String RET_ERP_CODE = "i_ret_erpCode";
    /**默认对应的交易类型名*/
    public static final String DEFAULT_TRANSNAME = "i_default_transName";

    /**
     * data 信息
     */
    public static final String DATA = "i_data";
    /**开始日期*/
    public static final String BEGIN_DATE = "i_beginDate";
    /**结束日期*/
    public static final String END_DATE = "i_endDate";
    /**子商户名称*/
    public static final String SUB_MERCHANT_NAME = "i_subMerchantName";
    /**子商户号*/
    public static final String SUB_MERCHANT_ID = "i_subMerchantId";
    /**条数*/
    public static final String COUNT = "i_count";
    /**支付总金额*/
    public static final String PAY_AMOUNT_TOTAL = "i_pay_amount_total";
    /**支付总笔数*/
    public static final String PAY_COUNT_TOTAL = "i_pay_count_total";
    /**退款总金额*/
    public static final String REFUND_AMOUNT_TOTAL = "i_refund_amount_total";
    /**退款总笔数*/
    public static final String REFUND_COUNT_TOTAL = "i_refund_count_total";
    /**业务返回码*/
    public static final String BUS_RES_CODE = "i_res_code";
    /**业务返回结果*/
    public static final String BUS_RES_MSG = "i_res_msg";

    /**商户平台订单号*/
    public static final String BILL_NO = "billNo";
    /**反扫支付条码*/
    public static final String PAY_AUTH_CODE = "payAuthCode";

    /**撤销时，商户平台原订单号*/
    public static final String OLD_BILL_NO = "old_billNo";
    /**退款时，原反扫支付条码*/
    public static final String OLD_PAY_AUTH_CODE = "old_payAuthCode";

    /**退款时，Bean*/
    public static final String REFUND_INFO = "i_refundInfo";
    /**撤销时，Bean*/
    public static final String REVOKE_INFO = "i_revokeInfo";

    /** 买家用户ID, [支付宝]买家的支付宝用户id */
    public static final String BUYER_ID = "buyerId";
    /** 买家用户名, [支付宝]买家的支付宝登录账号 */
    public static final String BUYER_NAME = "buyerName";
    /** 微信用户在商户对应appid下的唯一标识 */
    public static final String OPEN_ID = "openId";
    /** 微信用户在子商户对应appid下的唯一标识 */
    public static final String SUB_OPEN_ID = "subOpenId";

    /**
     * ATTACH and the keys after it carry no Javadoc and no "i_" prefix. Like BILL_NO, their values
     * are bare camelCase or snake_case words.
     */
    public static final String ATTACH = "attach";
    /**
     * The value puts an underscore before the digit, track_2, unlike the camelCase keys above. A
     * caller that builds the key by hand must copy it exactly.
     */
    public static final String TRACK_2 = "track_2";
    /**
     * Same spelling pattern as TRACK_2, with a 3 in place of the 2.
     */
    public static final String TRACK_3 = "track_3";
    /**
     * One of the keys named as a yes-or-no field whose value has no "i_" prefix, unlike
     * IS_DISCOUNTED and IS_COMBINATIONPAY above, which do.
     */
    public static final String IS_ENCRYPT = "isEncrypt";
    public static final String PIN = "pin";
    /**
     * Distinct from ORDER_REMARK: this value is remark, while ORDER_REMARK is i_orderRemark, so
     * the two never collide.
     */
    public static final String REMARK = "remark";
}
