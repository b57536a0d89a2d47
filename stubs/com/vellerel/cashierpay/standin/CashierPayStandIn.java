/*
 * Stand-in for the cashier app, which is a payment terminal's program and is not rebuilt here.
 * It answers the SDK's calls from what it was made with and what it is sent, and registers itself
 * with Robolectric as the installed package "com.vellerel.cashierpay", signed with a certificate
 * of its own, with a service for action "com.vellerel.cashierpay.SERVICE".
 */
package com.vellerel.cashierpay.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.RemoteException;

import com.vellerel.cashierpay.aidl.upperapp.CashierPay;
import com.vellerel.cashierpay.aidl.upperapp.OnResultsListener;
import com.vellerel.cashierpay.aidl.upperapp.TransTypeInfo;
import com.vellerel.cashierpaysdk.constant.FrameworkConst;
import com.vellerel.cashierpaysdk.constant.InvokeKeyConst;

import org.robolectric.shadows.ShadowPackageManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CashierPayStandIn extends CashierPay.Stub {

    public static final String PACKAGE = "com.vellerel.cashierpay";
    public static final String ACTION = "com.vellerel.cashierpay.SERVICE";
    private static final byte[] CERTIFICATE = "cashier stand-in certificate".getBytes(StandardCharsets.UTF_8);

    private final List<TransTypeInfo> supportTransTypes;
    /** The last bundle that a call sent here. */
    public Bundle received;

    public CashierPayStandIn(List<TransTypeInfo> supportTransTypes) {
        this.supportTransTypes = supportTransTypes;
    }

    /**
     * Installs the cashier package at the given versionCode and hands this binder to bindService.
     */
    public CashierPayStandIn install(Application application, int versionCode) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.versionCode = versionCode;
        packageInfo.signatures = new Signature[]{new Signature(CERTIFICATE)};
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.installPackage(packageInfo);

        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = PACKAGE;
        serviceInfo.name = PACKAGE + ".PayService";
        serviceInfo.applicationInfo = packageInfo.applicationInfo;
        packageManager.addOrUpdateService(serviceInfo);
        ComponentName component = new ComponentName(PACKAGE, serviceInfo.name);
        packageManager.addIntentFilterForService(component, new IntentFilter(ACTION));
        shadowOf(application).setComponentNameAndServiceForBindService(component, this);
        return this;
    }

    @Override
    public void init(Bundle bundle, OnResultsListener listener) throws RemoteException {
        received = bundle;
        Bundle reply = new Bundle();
        reply.putString(InvokeKeyConst.RESULT_CODE, FrameworkConst.RESULT_CODE_PAY_SUCCESS);
        reply.putParcelableArrayList(InvokeKeyConst.SUPPORT_TRANSTYPE, new ArrayList<>(supportTransTypes));
        listener.onSuccess(reply);
    }

    @Override
    public void callPay(Bundle bundle, OnResultsListener listener) throws RemoteException {
        received = bundle;
        listener.onSuccess(echo(bundle));
    }

    @Override
    public int callFacePay(Bundle bundle, OnResultsListener listener) throws RemoteException {
        received = bundle;
        listener.onSuccess(echo(bundle));
        return 1;
    }

    private static Bundle echo(Bundle request) {
        Bundle reply = new Bundle(request);
        reply.putString(InvokeKeyConst.RESULT_CODE, FrameworkConst.RESULT_CODE_PAY_SUCCESS);
        return reply;
    }
}
