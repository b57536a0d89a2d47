/*
 * Runs the three calls into the cashier service: init, callPay and callface. Each one checks its
 * arguments, builds a one-shot CashierPayCallbackImpl and binds it. Once bound, onServiceConnect
 * writes the host app's name, package, version code and version name, plus the SDK version, into
 * the request bundle. It then makes the remote call and passes the same impl as the callback. The
 * service answers through impl.onSuccess or impl.onFailure, which unbind before passing the bundle
 * to the caller's OnPayListener. Binding failures, a null service and remote-call failures reach
 * that listener as a failure bundle built by BundleHelper.
 */
package com.vellerel.cashierpaysdk.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.vellerel.cashierpay.aidl.upperapp.CashierPay;
import com.vellerel.cashierpaysdk.constant.FrameworkConst;
import com.vellerel.cashierpaysdk.exception.SDKException;
import com.vellerel.cashierpaysdk.impl.CashierPayCallbackImpl;
import com.vellerel.cashierpaysdk.util.AppUtil;
import com.vellerel.cashierpaysdk.util.BundleHelper;
import com.vellerel.cashierpaysdk.util.LogUtil;
import com.vellerel.cashierpaysdk.util.PospalUtil;

public class CashierPayManager {

    /**
     * 传给收银台的SDK版本号
     */
    private static final int i_sdkVersionCode = 25;

    /**
     * Unlike the other two calls, init accepts a null bundle. On success it passes the result
     * through PospalUtil.handleInitrResultParams, which may replace the i_supportTransType entry
     * with a JSON string before the listener sees it.
     */
    public static void init(final Context context, final Bundle bundle, final OnPayListener listener)
            throws SDKException {
        // Creates the logger singleton on first use and turns logging on; callPay does neither, so
        // its log lines are dropped until init or callface has run once.
        LogUtil.getInstance(context).setOpenLog(true);

        if (context == null) {
            LogUtil.e("context is null");
            throw new SDKException("Context can not be null !");
        }
        if (listener == null) {
            LogUtil.e("listener is null");
            throw new SDKException("Listener can not be null !");
        }

        // The callback object is both the AIDL callback handed to the service and the owner of the
        // binding, so each outcome unbinds it before reporting.
        final CashierPayCallbackImpl impl = new CashierPayCallbackImpl(context) {
            @Override
            public void onSuccess(Bundle bundle) throws RemoteException {
                // Unbinding comes first so the connection is released even if the handling below
                // throws.
                this.unbindService();
                // Setting the app's class loader lets the bundle unparcel classes such as
                // TransTypeInfo, which handleInitrResultParams reads from it through
                // getParcelableArrayList.
                bundle.setClassLoader(context.getClassLoader());
                //处理支持的交易类型
                PospalUtil.handleInitrResultParams(context, bundle);
                listener.onSuccess(bundle);
                LogUtil.e("succ erp callback");
            }

            @Override
            public void onFailure(Bundle bundle) throws RemoteException {
                this.unbindService();
                listener.onFailure(bundle);
                LogUtil.e("fail erp callback");
            }

        };

        // Nothing is sent to the service until binding succeeds; the request itself goes out from
        // onServiceConnect below.
        impl.bindService(

                new CashierPayCallbackImpl.OnServiceConnectListener() {

                    // A disconnect is only logged; the caller's listener hears nothing from it.
                    @Override
                    public void onServiceDisConnect() {

                        LogUtil.e("service disconnect");

                    }

                    @Override
                    public void onServiceConnect(CashierPay service) {
                        // A null service means the bind gave no usable interface, so the binding
                        // is dropped and the caller gets the no-service code.
                        if (service == null) {
                            impl.unbindService();
                            listener.onFailure(BundleHelper.getFaiureBundle(
                                    FrameworkConst.RESULT_CODE_APP_CODE_NO_PAYSERVICE, "未找到收银台服务，请检查本地是否已下载安装"));
                            LogUtil.e("未找到收银台服务，请检查本地是否已下载安装");
                            return;
                        }

                        // The bundle is optional here. Without one, the keys go in a new bundle.
                        final Bundle request = bundle != null ? bundle : new Bundle();
                        try {

                            // These five keys identify the calling app and the SDK to the service,
                            // and they overwrite any keys of the same name the caller put in the
                            // bundle.
                            request.putString("i_appName", AppUtil.getAppName(context));
                            request.putString("i_appPackageName", AppUtil.getPackageName(context));
                            request.putInt("i_appVersionCode", AppUtil.getVersionCode(context));
                            request.putString("i_appVersionName", AppUtil.getVersionName(context));
                            request.putInt("i_sdkVersionCode", i_sdkVersionCode);


                            LogUtil.e("erp init");
                            // The result arrives later through impl's callbacks, not from this
                            // call.
                            service.init(request, impl);
                        } catch (RemoteException e) {
                            // After a RemoteException the outcome is unknown, so the failure
                            // carries the pay-unknown code rather than the no-service code.
                            e.printStackTrace();
                            impl.unbindService();
                            listener.onFailure(BundleHelper.getFaiureBundle(
                                    FrameworkConst.RESULT_CODE_PAY_UNKNOWN, "程序异常，交易结果未知"));
                            LogUtil.e("程序异常，交易结果未知");
                        }

                    }

                    @Override
                    public void onServiceBindFailure(String errReason) {
                        LogUtil.e("服务绑定失败-" + errReason);
                        // errReason is appended after the "服务处理中<<" prefix. The three calls use
                        // two, three and four '<' characters, so the message shows which call
                        // failed to bind.
                        listener.onFailure(BundleHelper.getFaiureBundle(
                                FrameworkConst.RESULT_CODE_APP_CODE_NO_PAYSERVICE, "服务处理中<<" + errReason));
                    }
                });
    }

    /**
     * Requires a non-null bundle and edits it in place. The identity keys are added, and
     * PospalUtil.handleRefundParams may rewrite i_transName and drop i_oldTransName before the
     * bundle is sent.
     */
    public static void callPay(final Context context, final Bundle bundle, final OnPayListener listener)
            throws SDKException {
        // This is logged before the null checks, and only if a LogUtil instance already exists.
        LogUtil.i("start call pay context=" + context + " bundle=" + bundle);

        if (context == null) {
            LogUtil.e("context is null");
            throw new SDKException("Context can not be null !");
        }

        if (bundle == null) {
            LogUtil.e("bundle is null");
            throw new SDKException("Bundle can not be null !");
        }
        if (listener == null) {
            LogUtil.e("listener is null");
            throw new SDKException("Listener can not be null !");
        }

        final CashierPayCallbackImpl impl = new CashierPayCallbackImpl(context) {

            @Override
            public void onSuccess(Bundle bundle) throws RemoteException {
                this.unbindService();
                // Same class-loader step as in init, but the result is forwarded with no
                // trans-type handling.
                bundle.setClassLoader(context.getClassLoader());
                listener.onSuccess(bundle);
                LogUtil.e("succ erp callback");
            }

            @Override
            public void onFailure(Bundle bundle) throws RemoteException {
                this.unbindService();
                listener.onFailure(bundle);
                LogUtil.e("fail erp callback");
            }

        };
        impl.bindService(
                new CashierPayCallbackImpl.OnServiceConnectListener() {
                    @Override
                    public void onServiceDisConnect() {
                        LogUtil.e("service disconnect");

                    }

                    @Override
                    public void onServiceConnect(CashierPay service) {
                        if (service == null) {
                            impl.unbindService();
                            LogUtil.e("未找到收银台服务，请检查本地是否已下载安装");
                            listener.onFailure(BundleHelper.getFaiureBundle(
                                    FrameworkConst.RESULT_CODE_APP_CODE_NO_PAYSERVICE, "未找到收银台服务，请检查本地是否已下载安装"));
                            return;
                        }

                        try {

                            // These keys are written into the caller's own bundle object, so the
                            // caller can see them after the call.
                            bundle.putString("i_appName", AppUtil.getAppName(context));
                            bundle.putString("i_appPackageName", AppUtil.getPackageName(context));
                            bundle.putInt("i_appVersionCode", AppUtil.getVersionCode(context));
                            bundle.putString("i_appVersionName", AppUtil.getVersionName(context));
                            bundle.putInt("i_sdkVersionCode", i_sdkVersionCode);
                            //处理退款对象,扫码消费类型如果转换了，做一次兼容
                            PospalUtil.handleRefundParams(context, bundle);

                            LogUtil.e("erp callpay");
                            // This runs after the refund rewrite above, so the service receives
                            // the adjusted i_transName.
                            service.callPay(bundle, impl);
                            LogUtil.e("erp callpay ok");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            impl.unbindService();
                            listener.onFailure(BundleHelper.getFaiureBundle(
                                    FrameworkConst.RESULT_CODE_PAY_UNKNOWN, "程序异常，交易结果未知"));
                        }

                    }

                    @Override
                    public void onServiceBindFailure(String errReason) {
                        LogUtil.e("服务绑定失败-" + errReason);
                        listener.onFailure(BundleHelper.getFaiureBundle(
                                FrameworkConst.RESULT_CODE_APP_CODE_NO_PAYSERVICE, "服务处理中<<<" + errReason));
                    }


                });

    }

    /**
     * Starts face recognition through callFacePay. Unlike the other two calls, the remote method
     * returns an int, and the result bundle is forwarded without a class loader being set on it.
     */
    public static void callface(final Context context, final Bundle bundle, final OnPayListener listener)
            throws SDKException {

        LogUtil.getInstance(context).setOpenLog(true);

        LogUtil.i("start call face context=" + context + " bundle=" + bundle);

        if (context == null) {
            LogUtil.e("context is null");
            throw new SDKException("Context can not be null !");
        }

        if (bundle == null) {
            LogUtil.e("bundle is null");
            throw new SDKException("Bundle can not be null !");
        }
        if (listener == null) {
            LogUtil.e("listener is null");
            throw new SDKException("Listener can not be null !");
        }

        final CashierPayCallbackImpl impl = new CashierPayCallbackImpl(context) {

            @Override
            public void onSuccess(Bundle bundle) throws RemoteException {
                // No class loader is set on this result, unlike init and callPay.
                this.unbindService();
                listener.onSuccess(bundle);
                LogUtil.e("succ erp callback");
            }

            @Override
            public void onFailure(Bundle bundle) throws RemoteException {
                this.unbindService();
                listener.onFailure(bundle);
                LogUtil.e("fail erp callback");
            }

        };
        impl.bindService(
                new CashierPayCallbackImpl.OnServiceConnectListener() {
                    @Override
                    public void onServiceDisConnect() {

                    }

                    @Override
                    public void onServiceConnect(CashierPay service) {
                        if (service == null) {
                            impl.unbindService();
                            LogUtil.e("未找到收银台服务，请检查本地是否已下载");
                            listener.onFailure(BundleHelper.getFaiureBundle(
                                    FrameworkConst.RESULT_CODE_APP_CODE_NO_PAYSERVICE, "找不到收银台服务，请检查本地是否已下载"));
                            return;
                        }

                        try {
                            // The bundle is logged before the identity keys are added, so the log
                            // shows only what the caller supplied.
                            LogUtil.e("call facepay bundle=" + bundle + " payservice=" + impl);

                            bundle.putString("i_appName", AppUtil.getAppName(context));
                            bundle.putString("i_appPackageName", AppUtil.getPackageName(context));
                            bundle.putInt("i_appVersionCode", AppUtil.getVersionCode(context));
                            bundle.putString("i_appVersionName", AppUtil.getVersionName(context));
                            bundle.putInt("i_sdkVersionCode", i_sdkVersionCode);


                            // A return of 0 is reported as a failure straight away with the
                            // literal code "-100". For any other value nothing is reported here,
                            // and the outcome is left to impl's callbacks.
                            int result = service.callFacePay(bundle, impl);
                            if (result == 0) {
                                LogUtil.e("调用人脸识别模块失败 ");
                                listener.onFailure(BundleHelper.getFaiureBundle("-100",
                                        "调用人脸识别模块失败"));

                            }
                        } catch (RemoteException e) {
                            LogUtil.e("callface " + e.toString());
                            impl.unbindService();
                            // Both failure paths in this method use "-100" rather than the
                            // pay-unknown code used by init and callPay.
                            listener.onFailure(BundleHelper.getFaiureBundle("-100",
                                    "调用人脸识别模块失败 " + e.toString()));
                        }

                    }

                    @Override
                    public void onServiceBindFailure(String errReason) {
                        // Unlike the other calls, errReason is neither logged nor passed on to the
                        // listener.
                        LogUtil.e("未找到收银台服务，请检查本地是否已下载");
                        listener.onFailure(BundleHelper.getFaiureBundle(
                                FrameworkConst.RESULT_CODE_APP_CODE_NO_PAYSERVICE, "服务处理中<<<<"));
                    }


                });
    }

    /**
     * 收银台初始化设置或回调基类
     */
    public interface OnPayListener {
        /**
         * Receives the service's result bundle; after init, i_supportTransType may hold a JSON
         * string instead of a parcelable list (see PospalUtil).
         */
        public void onSuccess(Bundle bundle);

        /* 故障code码：
         * @i_resultCode :
         *              -2   : 收银台服务未找到或服务绑定失败
         *              -100 : 人脸识别模块调用失败
         *              -999 : 程序异常
         * @i_reason : 失败的原因
         *
         */
        public void onFailure(Bundle bundle);
    }

}
