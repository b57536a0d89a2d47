/*
 * Binds to the cashier service in package com.vellerel.cashierpay and hands its CashierPay
 * interface to a listener. The class also extends OnResultsListener.Stub, so the same object can
 * be passed as a result callback. bindService resolves an explicit intent, checks the package
 * signature digest and binds through the application context. Each outcome reports to the listener
 * and then clears it, so each bindService call reaches at most one of the three listener methods.
 * unbindService releases the connection and drops the stored context.
 */
package com.vellerel.cashierpaysdk.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vellerel.cashierpay.aidl.upperapp.CashierPay;
import com.vellerel.cashierpay.aidl.upperapp.OnResultsListener;
import com.vellerel.cashierpaysdk.util.AppUtil;
import com.vellerel.cashierpaysdk.util.LogUtil;

public class CashierPayCallbackImpl extends OnResultsListener.Stub {

    private Context mContext = null;
    private ServiceConnection mConn = null;
    /**
     * Set by bindService and nulled after its first callback.
     */
    private OnServiceConnectListener mListener;

    public CashierPayCallbackImpl(Context context) {
        mContext = context;
    }

    public void bindService(OnServiceConnectListener listener) {
        LogUtil.i("start bind service listener=" + listener);
        mListener = listener;

        Intent intent = new Intent();
        intent.setAction("com.vellerel.cashierpay.SERVICE");
        intent.setPackage("com.vellerel.cashierpay");
        // A null intent reports failure with an empty reason.
        intent = AppUtil.getExplicitIntent(mContext, intent);
        if (intent == null) {
            if (mListener != null) {
                mListener.onServiceBindFailure("");
                mListener = null;
            }
            return;
        } else {
            // Only bind when the cashier app is signed with a known certificate
            String checkMd5 = AppUtil.getSignatureMd5(mContext, "com.vellerel.cashierpay");
            // The check is a case-sensitive equals against two uppercase hex digests. A null or
            // empty digest fails it.
            if (!TextUtils.isEmpty(checkMd5) && (checkMd5.equals("423EDFF6B5159B1B8E30B867E6ADE8CB") || checkMd5.equals("D7F67B40EF76629A6FDA28611AC75806"))) {
                mConn = new ServiceConnection() {

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        LogUtil.e("onServiceDisconnected");
                        if (mListener != null) {
                            LogUtil.e("mListener.onServiceDisConnect()");
                            mListener.onServiceDisConnect();
                            LogUtil.e("mListener.onServiceDisConnect() ok");
                            mListener = null;
                        }
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        LogUtil.e("onServiceConnected");
                        // A null binder yields a null CashierPay, which is still passed to the
                        // listener, so the listener must handle null.
                        CashierPay cashierPay = null;
                        if (service != null) {
                            cashierPay = CashierPay.Stub.asInterface(service);
                        }
                        if (mListener != null) {
                            LogUtil.e("mListener.onServiceConnect(cashierPay)");
                            mListener.onServiceConnect(cashierPay);
                            LogUtil.e("mListener.onServiceConnect(cashierPay) ok");
                            // Once cleared, any later reconnect of the same binding reaches no
                            // listener.
                            mListener = null;
                        }
                    }
                };

                // Binding through the application context keeps the binding from depending on the
                // caller's Activity. unbindService must use this same context.
                boolean ret = mContext.getApplicationContext().bindService(intent, mConn, Context.BIND_AUTO_CREATE);
                if (!ret) {
                    if (mListener != null) {
                        mListener.onServiceBindFailure("绑定收银台服务失败");
                        mListener = null;
                    }
                    return;
                }
            } else {
                if (mListener != null) {
                    mListener.onServiceBindFailure("收银台权限检查失败");
                    mListener = null;
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Bundle bundle) throws RemoteException {

    }

    @Override
    public void onFailure(Bundle bundle) throws RemoteException {

    }

    public void unbindService() {
        LogUtil.e("in unbindService");
        // Does nothing if bindService never built a connection or the connection is already
        // released.
        if (mContext != null && mConn != null) {
            try {
                LogUtil.e("unbindService");
                mContext.getApplicationContext().unbindService(mConn);
                LogUtil.e("unbindService ok");
                mConn = null;
                mContext = null;
            } catch (IllegalArgumentException e) {
                LogUtil.e("unbindService IllegalArgumentException " + e);
                mConn = null;
                mContext = null;
            }

        }
    }

    /**
     * Receives the bind outcome. At most one of these three methods is called per bindService.
     */
    public interface OnServiceConnectListener {
        void onServiceConnect(CashierPay payApp);

        void onServiceDisConnect();

        void onServiceBindFailure(String reason);
    }
}
