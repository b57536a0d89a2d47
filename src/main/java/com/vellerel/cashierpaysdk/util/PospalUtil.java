/*
 * Adapts requests and results for compatibility when AppUtil.getPackageName matches one of two
 * fixed names and an installed com.vellerel.cashierpay has a version code below 15. On init
 * results it adds three scan entries when a "扫码支付" entry exists, then turns the parcelable
 * trans-type list into a JSON string. On refund requests it maps the original payment's name to a
 * payment-specific refund name. InnerTransType supplies the erpCode and subScreenCls written to
 * the JSON, and entries without an erpCode are dropped.
 */
package com.vellerel.cashierpaysdk.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellerel.cashierpay.aidl.upperapp.TransTypeInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PospalUtil {

    /**
     * 判断是否是指定的ERP应用
     */
    private static boolean isPospayApp(Context context) {
        // Either of the two fixed package names turns on the compatibility handling below.
        return "cn.pospal.www.pospal_pos_android_new.vellerelERP".equals(AppUtil.getPackageName(context))
                ||
                "cn.pospal.www.android_phone_pos.vellerelERP".equals(AppUtil.getPackageName(context));
    }

    /**
     * 是否是旧版本的收银台
     */
    private static boolean isOldCashierPay(Context context) {
        // Both parts must hold: the package is installed and its version code is below 15. For
        // example, 14 gives true, while 15 or a missing package gives false.
        return AppUtil.checkApkExist(context, "com.vellerel.cashierpay") &&
                AppUtil.getVersionCode(context, "com.vellerel.cashierpay") < 15;
    }

    /**
     * 处理返回的支持的交易类型 对象，为了兼容收银台不支持的情况
     */
    public static void handleInitrResultParams(Context context, Bundle bundle) {
        // Outside this case the bundle is left as the service sent it, with i_supportTransType
        // still a parcelable list.
        if (isPospayApp(context) && isOldCashierPay(context)) {
            // The list is extended in place and then replaced under the same key, so the added
            // entries survive only inside the JSON string.
            List<TransTypeInfo> transTypeInfoLists = bundle.getParcelableArrayList("i_supportTransType");
            boolean isHasScanConsume = false;
            // Only an entry whose trans name equals "扫码支付" triggers the additions, and the loop
            // stops at the first match.
            for (TransTypeInfo transTypeInfo : transTypeInfoLists) {
                if (transTypeInfo.getTransName().equals("扫码支付")) {
                    isHasScanConsume = true;
                    break;
                }
            }

            if (isHasScanConsume) {
                //有扫码支付时补充被扫类型
                transTypeInfoLists.add(new TransTypeInfo("微信被扫", "BSC_WECHAT", "transTypeScanConsume", false));
                transTypeInfoLists.add(new TransTypeInfo("支付宝被扫", "BSC_ALIPAY", "transTypeScanConsume", false));
                transTypeInfoLists.add(new TransTypeInfo("银联被扫", "BSC_UNIONPAY", "transTypeScanConsume", false));
            }

            // The same key now holds a String, so callers must read it with getString. An empty
            // list gives an empty string, and a list whose entries are all filtered out gives
            // "[]".
            bundle.putString("i_supportTransType", getJsonStringFromOldVersion(transTypeInfoLists));
        }
    }

    /**
     * 处理退款对象 ,如果是 扫码类消费类型转换了
     */
    public static void handleRefundParams(Context context, Bundle bundle) {
        // Only i_transName is rewritten; i_oldTransName names the original payment and decides
        // which refund name applies.
        if (isPospayApp(context) && isOldCashierPay(context)) {
            String transName = bundle.getString("i_transName");
            String oldTransName = bundle.getString("i_oldTransName");
            // If either name is missing or empty, the method returns before touching the bundle,
            // so i_oldTransName is kept.
            if (TextUtils.isEmpty(transName) || TextUtils.isEmpty(oldTransName))
                return;

            // For example, old "BSC_WECHAT" with trans "退货" becomes "扫码消费退货", and old "现金" with
            // "消费撤销" becomes "现金退货". Any other old name, or a trans name not listed, leaves
            // transName unchanged.
            switch (oldTransName) {
                case "扫码支付":
                case "扫码支付C扫B":
                case "BSC_WECHAT":
                case "BSC_UNIONPAY":
                case "BSC_ALIPAY":
                case "CSB_WECHAT":
                case "CSB_ALIPAY":
                case "CSB_UNIONPAY":
                    if (transName.equals("消费撤销"))
                        transName = "扫码消费撤销";
                    else if (transName.equals("退货"))
                        transName = "扫码消费退货";
                    break;
                case "现金":
                    if (transName.equals("消费撤销") || transName.equals("退货"))
                        transName = "现金退货";
                    break;
                case "储值卡":
                    if (transName.equals("消费撤销") || transName.equals("退货"))
                        transName = "储值卡退货";
                    break;
            }

            // The name is written back even when unchanged, and i_oldTransName is removed on every
            // path that reaches this point.
            bundle.putString("i_transName", transName);
            bundle.remove("i_oldTransName");

        }
    }

    /**
     * 从已知对象返回TransTypeInfo的JSON格式字符串
     */
    public static String getJsonStringFromOldVersion(List<TransTypeInfo> infoList) {
        JSONArray transTypeInfoArray = new JSONArray();

        // The empty string is returned for a null or empty list, not "[]".
        String transTypeInfoJsonString = "";
        if (null != infoList && infoList.size() > 0) {

            for (TransTypeInfo info : infoList) {
                InnerTransType transType = new InnerTransType(info);
                // InnerTransType leaves erpCode null for trans names outside its switch, so those
                // entries never reach the JSON.
                if (transType.getErpCode() == null)//过滤不支持的对象
                    continue;

                // Each object holds five string fields. For example, a visible entry named "消费"
                // gives isShow "true", subScreenCls "false" and erpCode "-114".
                JSONObject transTypeInfoObject = new JSONObject();
                try {
                    transTypeInfoObject.put("transName", transType.getTransName());
                    transTypeInfoObject.put("showName", transType.getShowName());
                    transTypeInfoObject.put("isShow", transType.getIsShow());
                    transTypeInfoObject.put("subScreenCls", transType.getSubScreenCls());
                    transTypeInfoObject.put("erpCode", transType.getErpCode());
                    transTypeInfoArray.put(transTypeInfoObject);

                } catch (JSONException e) {
                    // An entry whose put throws is left out of the array, and the remaining
                    // entries still go in.
                    e.printStackTrace();
                }

            }
            transTypeInfoJsonString = transTypeInfoArray.toString();
        }

        return transTypeInfoJsonString;
    }


    /**
     * Holds one trans type as strings for JSON output; the TransTypeInfo constructor derives
     * erpCode and subScreenCls from the trans name.
     */
    private static class InnerTransType {
        private String showName;
        private String transName;
        private String transType;
        private String erpCode;
        private String isShow;
        private String subScreenCls;

        public InnerTransType() {
        }

        public InnerTransType(TransTypeInfo transTypeInfo) {
            showName = transTypeInfo.getShowName();
            transName = transTypeInfo.getTransName();
            transType = transTypeInfo.getTransType();

            // Concatenating with "" stores the boolean as the text "true" or "false".
            isShow = transTypeInfo.isShow() + "";

            // subScreenCls is "true" only for "扫码支付" and the three CSB_ names; every other listed
            // name gets "false" and its own fixed erpCode.
            switch (transTypeInfo.getTransName()) {
                case "消费":
                    subScreenCls = "false";
                    erpCode = "-114";
                    break;
                case "扫码支付":
                    subScreenCls = "true";
                    erpCode = "-115";
                    break;
                case "BSC_ALIPAY":
                    subScreenCls = "false";
                    erpCode = "-214";
                    break;
                case "CSB_ALIPAY":
                    subScreenCls = "true";
                    erpCode = "-117";
                    break;
                case "BSC_UNIONPAY":
                    subScreenCls = "false";
                    erpCode = "-215";
                    break;
                case "CSB_UNIONPAY":
                    subScreenCls = "true";
                    erpCode = "-118";
                    break;
                case "BSC_WECHAT":
                    subScreenCls = "false";
                    erpCode = "-213";
                    break;
                case "CSB_WECHAT":
                    subScreenCls = "true";
                    erpCode = "-116";
                    break;
                case "现金":
                    subScreenCls = "false";
                    erpCode = "-216";
                    break;
                case "储值卡":
                    subScreenCls = "false";
                    erpCode = "-217";
                    break;
                // erpCode is not set on this branch, so it stays null and
                // getJsonStringFromOldVersion skips the entry.
                default:
                    subScreenCls = "false";//默认假
                    break;
            }


        }

        /**
         * Takes every field as given, with nothing derived from the trans name.
         */
        public InnerTransType(String showName, String transName, String transType, String erpCode, String isShow, String subScreenCls) {
            this.showName = showName;
            this.transName = transName;
            this.transType = transType;
            this.erpCode = erpCode;
            this.isShow = isShow;
            this.subScreenCls = subScreenCls;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getTransName() {
            return transName;
        }

        public void setTransName(String transName) {
            this.transName = transName;
        }

        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public String getErpCode() {
            return erpCode;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getSubScreenCls() {
            return subScreenCls;
        }

        public void setSubScreenCls(String subScreenCls) {
            this.subScreenCls = subScreenCls;
        }
    }
}
