package com.vellerel.cashierpaysdk.constant;

/**
 * 框架结果码
 *
 */
public final class FrameworkConst {
    /**成功*/
    public static final String RESULT_CODE_PAY_SUCCESS = "0";
    /**失败原因：未赋值*/
    public static final String RESULT_CODE_NO_PARAM = "-1";
    /**失败原因：未获取到收款服务*/
    public static final String RESULT_CODE_APP_CODE_NO_PAYSERVICE = "-2";
    /**失败原因：未获取到收款服务配置*/
    public static final String RESULT_CODE_APP_CODE_NO_PAYAPP_CONFIG = "-3";
    /**失败原因：未安装收款服务*/
    public static final String RESULT_CODE_APP_CODE_NO_PAYAPP_INSTALL = "-4";
    /**
     *失败代码：进入交易时，不支持该交易
     */
    public static final String RESULT_CODE_NOT_SUPPORT_TRANS = "-5";
    /**
     * 失败代码：不支持C扫B收款
     */
    public static final String RESULT_CODE_NOT_SUPPORT_CSB = "-6";

    /**
     * 查询交易记录，未找到交易记录
     */
    public static final String RESULT_CODE_TRANSRECORD_NOT_FOUND = "-7";

    /**APP稍后调用*/
    public static final String RESULT_CODE_APP_CALL_LATER = "-21";

    /**失败原因：支付失败*/
    public static final String RESULT_CODE_PAY_FAIL = "1";

    /**失败原因：未知结果*/
    public static final String RESULT_CODE_PAY_UNKNOWN = "-999";
}
