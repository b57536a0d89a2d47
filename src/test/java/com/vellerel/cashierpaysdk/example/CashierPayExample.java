/*
 * Plays an app's side of the SDK in the order it would use it: init, then callPay for a 0.01
 * consume, then callface, each reporting through a listener made by printer. CashierPayStandIn is
 * installed first, so the cashier package, its service and its binder exist when the calls start.
 * No AppUtil mock is opened here, so the real certificate digest is checked.
 */
package com.vellerel.cashierpaysdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.vellerel.cashierpay.aidl.upperapp.TransTypeInfo;
import com.vellerel.cashierpay.standin.CashierPayStandIn;
import com.vellerel.cashierpaysdk.constant.InvokeKeyConst;
import com.vellerel.cashierpaysdk.constant.TransNameConst;
import com.vellerel.cashierpaysdk.sdk.CashierPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * An ERP app's side: init, a consume through callPay, then callface, against the cashier
 * stand-in. The stand-in's own certificate is not one the SDK trusts, so each call is refused.
 * Run it with: mvn -q test -Dtest=CashierPayExample
 */
@RunWith(RobolectricTestRunner.class)
public class CashierPayExample {

    /**
     * Builds a listener that tags every line with the call's name, so the output of the three
     * calls can be told apart. Success prints only the bundle's keys; failure prints the result
     * code and the reason.
     */
    private static CashierPayManager.OnPayListener printer(final String call) {
        return new CashierPayManager.OnPayListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.out.println(call + " onSuccess: " + bundle.keySet());
            }

            @Override
            public void onFailure(Bundle bundle) {
                System.out.println(call + " onFailure: " + bundle.getString(InvokeKeyConst.RESULT_CODE)
                        + " " + bundle.getString(InvokeKeyConst.REASON));
            }
        };
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installed before any call; without it each call fails at once with result code -2, as
        // CashierPayManagerTest shows.
        new CashierPayStandIn(Collections.singletonList(new TransTypeInfo("银行卡",
                TransNameConst.CONSUME, "transTypeConsume", true)))
                .install(RuntimeEnvironment.getApplication(), 15);

        CashierPayManager.init(context, new Bundle(), printer("init"));

        Bundle pay = new Bundle();
        pay.putString(InvokeKeyConst.TRANS_NAME1, TransNameConst.CONSUME);
        pay.putString(InvokeKeyConst.AMOUNT1, "0.01");
        pay.putString(InvokeKeyConst.ORDER_ID, "ERP-0001");
        CashierPayManager.callPay(context, pay, printer("callPay"));

        Bundle face = new Bundle();
        face.putString(InvokeKeyConst.AMOUNT1, "0.01");
        CashierPayManager.callface(context, face, printer("callface"));

        // Replies delivered through the main looper run only when it idles here, so some lines may
        // print only after all three calls have been made.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
