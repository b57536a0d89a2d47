/*
 * Drives CashierPayManager against CashierPayStandIn under Robolectric. Each test installs the
 * cashier package at a chosen versionCode, makes a call, and idles the main looper so the bind and
 * the reply run. It then checks what the cashier received and what the listener got. trustCashier
 * must come first in any test that expects a call to go through; the static mock it opens is
 * closed after each test. erpContext reports a particular package name, and together with a
 * cashier versionCode of 14 that makes the SDK rewrite init replies and refund names; versionCode
 * 15 leaves them as they are.
 */
package com.vellerel.cashierpaysdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.vellerel.cashierpay.aidl.upperapp.OnResultsListener;
import com.vellerel.cashierpay.aidl.upperapp.TransTypeInfo;
import com.vellerel.cashierpay.standin.CashierPayStandIn;
import com.vellerel.cashierpaysdk.constant.InvokeKeyConst;
import com.vellerel.cashierpaysdk.constant.TransNameConst;
import com.vellerel.cashierpaysdk.exception.SDKException;
import com.vellerel.cashierpaysdk.util.AppUtil;
import com.vellerel.cashierpaysdk.util.PospalUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashierPayManagerTest {

    /**
     * The package name that erpContext reports; the SDK handles this caller differently from the
     * test application.
     */
    private static final String ERP_PACKAGE = "cn.pospal.www.pospal_pos_android_new.vellerelERP";

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so no test sees replies recorded by another.
     */
    private final Recorder listener = new Recorder();
    /**
     * Set only by trustCashier; it stays null in tests that never call it, hence the null check in
     * closeAppUtil.
     */
    private MockedStatic<AppUtil> appUtil;

    /** Records the last reply and how many connections were unbound when it came. */
    private class Recorder implements CashierPayManager.OnPayListener {
        Bundle success;
        Bundle failure;
        /**
         * Taken in onSuccess so a test can tell whether the connection was already unbound when
         * the reply arrived; onFailure records no such count.
         */
        int unboundAtReply;

        @Override
        public void onSuccess(Bundle bundle) {
            success = bundle;
            unboundAtReply = shadowOf(application).getUnboundServiceConnections().size();
        }

        @Override
        public void onFailure(Bundle bundle) {
            failure = bundle;
        }
    }

    @After
    public void closeAppUtil() {
        if (appUtil != null) {
            // Closing ends the static mock on this thread; left open, the next mockStatic of
            // AppUtil would fail.
            appUtil.close();
        }
    }

    /** Begins this test behind the certificate check: the cashier answers a listed digest. */
    private void trustCashier() {
        // CALLS_REAL_METHODS keeps every other AppUtil method real, so only the cashier's digest
        // is replaced.
        appUtil = Mockito.mockStatic(AppUtil.class, Mockito.CALLS_REAL_METHODS);
        // Any context matches but only the cashier's package name, so digests of other packages
        // still come from the real code.
        appUtil.when(() -> AppUtil.getSignatureMd5(any(), eq(CashierPayStandIn.PACKAGE)))
                .thenReturn("423EDFF6B5159B1B8E30B867E6ADE8CB");
    }

    private static List<TransTypeInfo> supportTypes() {
        // Two types, so a test can tell an unchanged list (size 2) from the rewritten one, which
        // has five entries.
        return Arrays.asList(new TransTypeInfo("银行卡", TransNameConst.CONSUME, "transTypeConsume", true),
                new TransTypeInfo("扫码", TransNameConst.SCAN_CONSUME, "transTypeScanConsume", true));
    }

    private CashierPayStandIn install(int versionCode) {
        return new CashierPayStandIn(supportTypes()).install(application, versionCode);
    }

    private Context erpContext() {
        // Only getPackageName is overridden; the package manager and bindService still go to the
        // real application, so the installed cashier is still reached.
        return new ContextWrapper(application) {
            @Override
            public String getPackageName() {
                return ERP_PACKAGE;
            }
        };
    }

    private static void idle() {
        // Runs the queued bind and reply callbacks; checks on the listener must come after this
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bundle refund(String transName, String oldTransName) {
        Bundle bundle = new Bundle();
        bundle.putString(InvokeKeyConst.TRANS_NAME1, transName);
        bundle.putString(InvokeKeyConst.OLD_TRANS_NAME, oldTransName);
        return bundle;
    }

    @Test
    public void initSendsCallerIdentityAndHandsOnReplyAfterUnbind() throws Exception {
        trustCashier();
        CashierPayStandIn cashier = install(14);

        CashierPayManager.init(application, new Bundle(), listener);
        idle();

        assertEquals(application.getPackageName(), cashier.received.getString("i_appPackageName"));
        assertEquals(AppUtil.getAppName(application), cashier.received.getString("i_appName"));
        assertTrue(cashier.received.containsKey("i_appVersionCode"));
        assertTrue(cashier.received.containsKey("i_appVersionName"));
        // 25 is the SDK version the manager adds to every request; callPay sends it too.
        assertEquals(25, cashier.received.getInt("i_sdkVersionCode"));
        assertEquals("0", listener.success.getString(InvokeKeyConst.RESULT_CODE));
        // Exactly one connection was unbound when onSuccess ran, so the SDK unbinds before it
        // hands the reply on.
        assertEquals(1, listener.unboundAtReply);
        // Not one of the ERP packages: the list passes unchanged even from an old cashier.
        List<TransTypeInfo> types = listener.success.getParcelableArrayList(InvokeKeyConst.SUPPORT_TRANSTYPE);
        assertEquals(2, types.size());

        // init's bundle is optional: without one the identity goes in a bundle of its own.
        listener.success = null;
        CashierPayManager.init(application, null, listener);
        idle();
        // cashier.received now holds the second request, so the identity was added even though no
        // caller bundle was given.
        assertEquals(25, cashier.received.getInt("i_sdkVersionCode"));
        assertEquals("0", listener.success.getString(InvokeKeyConst.RESULT_CODE));
    }

    @Test
    public void initRewritesSupportTypesForErpOnOldCashier() throws Exception {
        trustCashier();
        install(14);

        CashierPayManager.init(erpContext(), new Bundle(), listener);
        idle();

        // Here SUPPORT_TRANSTYPE holds a JSON string rather than a parcelable list, so the caller
        // has to read it with getString.
        JSONArray types = new JSONArray(listener.success.getString(InvokeKeyConst.SUPPORT_TRANSTYPE));
        // The two supplied types come back as five entries and are compared by position, so the
        // order of the codes is part of what is checked.
        String[] erpCodes = {"-114", "-115", "-213", "-214", "-215"};
        assertEquals(erpCodes.length, types.length());
        for (int i = 0; i < erpCodes.length; i++) {
            assertEquals(erpCodes[i], types.getJSONObject(i).getString("erpCode"));
        }
    }

    @Test
    public void initLeavesErpReplyUnchangedOnCurrentCashier() throws Exception {
        trustCashier();
        install(15);

        CashierPayManager.init(erpContext(), new Bundle(), listener);
        idle();

        List<TransTypeInfo> types = listener.success.getParcelableArrayList(InvokeKeyConst.SUPPORT_TRANSTYPE);
        // Two entries, as the cashier sent them: with versionCode 15 the ERP caller gets the list
        // unchanged.
        assertEquals(2, types.size());
    }

    @Test
    public void callPayRewritesRefundNameForErpOnOldCashier() throws Exception {
        trustCashier();
        CashierPayStandIn cashier = install(14);
        Bundle bundle = refund(TransNameConst.REFUND, TransNameConst.SCAN_WX_CONSUME);
        bundle.putString(InvokeKeyConst.AMOUNT1, "100");

        CashierPayManager.callPay(erpContext(), bundle, listener);
        idle();

        // The cashier receives one rewritten transaction name in place of the pair, and
        // OLD_TRANS_NAME is removed.
        assertEquals("扫码消费退货", cashier.received.getString(InvokeKeyConst.TRANS_NAME1));
        assertFalse(cashier.received.containsKey(InvokeKeyConst.OLD_TRANS_NAME));
        assertEquals(25, cashier.received.getInt("i_sdkVersionCode"));
        assertEquals("0", listener.success.getString(InvokeKeyConst.RESULT_CODE));
        // AMOUNT1 comes back because the cashier echoes the request, which shows the rewritten
        // bundle reached it with its other keys.
        assertEquals("100", listener.success.getString(InvokeKeyConst.AMOUNT1));
    }

    @Test
    public void handleRefundParamsMapsEachPaymentKind() {
        // There is no trustCashier here: handleRefundParams is called directly, so nothing is
        // bound and no certificate is read.
        install(14);
        Context erp = erpContext();

        Bundle revoke = refund(TransNameConst.REVOKE, TransNameConst.SCAN_CSB_CONSUME_ALIPAY);
        PospalUtil.handleRefundParams(erp, revoke);
        assertEquals("扫码消费撤销", revoke.getString(InvokeKeyConst.TRANS_NAME1));

        // A cash original maps to CASH_REFUND even under REVOKE, so a revoke and a refund end the
        // same way for cash.
        Bundle cash = refund(TransNameConst.REVOKE, TransNameConst.CASH);
        PospalUtil.handleRefundParams(erp, cash);
        assertEquals(TransNameConst.CASH_REFUND, cash.getString(InvokeKeyConst.TRANS_NAME1));

        Bundle prepaid = refund(TransNameConst.REFUND, TransNameConst.CARD_PREPAID);
        PospalUtil.handleRefundParams(erp, prepaid);
        assertEquals(TransNameConst.CARD_PREPAID_REFUND, prepaid.getString(InvokeKeyConst.TRANS_NAME1));
        assertFalse(prepaid.containsKey(InvokeKeyConst.OLD_TRANS_NAME));

        // Without an old name the bundle stays as it was.
        Bundle noOldName = refund(TransNameConst.REFUND, "");
        PospalUtil.handleRefundParams(erp, noOldName);
        assertEquals(TransNameConst.REFUND, noOldName.getString(InvokeKeyConst.TRANS_NAME1));
        // Both keys are kept, not only TRANS_NAME1.
        assertTrue(noOldName.containsKey(InvokeKeyConst.OLD_TRANS_NAME));

        // Any other caller is left alone.
        Bundle other = refund(TransNameConst.REFUND, TransNameConst.CASH);
        // application reports its own package name, so the rewrite is skipped even with a cashier
        // at versionCode 14.
        PospalUtil.handleRefundParams(application, other);
        assertEquals(TransNameConst.REFUND, other.getString(InvokeKeyConst.TRANS_NAME1));
    }

    @Test
    public void callfaceHandsOnReply() throws Exception {
        trustCashier();
        install(15);
        Bundle bundle = new Bundle();
        bundle.putString(InvokeKeyConst.AMOUNT1, "100");

        CashierPayManager.callface(application, bundle, listener);
        idle();

        assertEquals("0", listener.success.getString(InvokeKeyConst.RESULT_CODE));
        assertEquals("100", listener.success.getString(InvokeKeyConst.AMOUNT1));
        // There is no failure alongside the success; each call reports through one callback.
        assertNull(listener.failure);
    }

    @Test
    public void remoteFailuresAreReported() throws Exception {
        trustCashier();
        // The anonymous subclass makes each service method fail in its own way: init and callPay
        // throw RemoteException, and callFacePay returns 0 when the request has a fail key and 1
        // otherwise, without calling the listener.
        new CashierPayStandIn(supportTypes()) {
            @Override
            public void init(Bundle bundle, OnResultsListener l) throws RemoteException {
                throw new RemoteException("init lost");
            }

            @Override
            public void callPay(Bundle bundle, OnResultsListener l) throws RemoteException {
                throw new RemoteException("pay lost");
            }

            @Override
            public int callFacePay(Bundle bundle, OnResultsListener l) {
                return bundle.containsKey("fail") ? 0 : 1;
            }
        }.install(application, 15);

        CashierPayManager.init(application, new Bundle(), listener);
        idle();
        // A RemoteException from the service reaches the listener as -999 instead of being thrown
        // to the caller.
        assertEquals("-999", listener.failure.getString(InvokeKeyConst.RESULT_CODE));

        listener.failure = null;
        // Counted before the call, so the check below proves that the failed call still unbound
        // its connection.
        int unbound = shadowOf(application).getUnboundServiceConnections().size();
        CashierPayManager.callPay(application, new Bundle(), listener);
        idle();
        assertEquals("-999", listener.failure.getString(InvokeKeyConst.RESULT_CODE));
        assertEquals(unbound + 1, shadowOf(application).getUnboundServiceConnections().size());

        Bundle face = new Bundle();
        face.putBoolean("fail", true);
        CashierPayManager.callface(application, face, listener);
        idle();
        // A return of 0 from callFacePay gives -100 and a fixed reason, even though the service
        // never called the listener.
        assertEquals("-100", listener.failure.getString(InvokeKeyConst.RESULT_CODE));
        assertEquals("调用人脸识别模块失败", listener.failure.getString(InvokeKeyConst.REASON));
    }

    @Test
    public void nullArgumentsThrowSDKException() {
        Bundle bundle = new Bundle();
        // Each argument is checked on its own; init's bundle may be null (see the first test), so
        // it has no case here.
        assertThrows(SDKException.class, () -> CashierPayManager.init(null, bundle, listener));
        assertThrows(SDKException.class, () -> CashierPayManager.init(application, bundle, null));
        assertThrows(SDKException.class, () -> CashierPayManager.callPay(null, bundle, listener));
        assertThrows(SDKException.class, () -> CashierPayManager.callPay(application, null, listener));
        assertThrows(SDKException.class, () -> CashierPayManager.callPay(application, bundle, null));
        assertThrows(SDKException.class, () -> CashierPayManager.callface(null, bundle, listener));
        assertThrows(SDKException.class, () -> CashierPayManager.callface(application, null, listener));
        assertThrows(SDKException.class, () -> CashierPayManager.callface(application, bundle, null));
    }

    @Test
    public void missingCashierReportsMinus2() throws Exception {
        // The cashier is accepted but not installed, and no idle() runs before the checks, so the
        // -2 reply is delivered during each call itself.
        trustCashier();

        CashierPayManager.init(application, new Bundle(), listener);
        assertEquals("-2", listener.failure.getString(InvokeKeyConst.RESULT_CODE));
        listener.failure = null;
        CashierPayManager.callPay(application, new Bundle(), listener);
        assertEquals("-2", listener.failure.getString(InvokeKeyConst.RESULT_CODE));
        listener.failure = null;
        CashierPayManager.callface(application, new Bundle(), listener);
        assertEquals("-2", listener.failure.getString(InvokeKeyConst.RESULT_CODE));
        assertNull(listener.success);
    }

    @Test
    public void standInCertificateIsRefused() throws Exception {
        // There is no trustCashier, so the real digest of the CashierPayStandIn certificate is
        // compared, and it is refused.
        CashierPayStandIn cashier = install(15);
        // A non-empty digest shows the refusal comes from its value, not from a certificate that
        // could not be read.
        assertFalse(AppUtil.getSignatureMd5(application, CashierPayStandIn.PACKAGE).isEmpty());

        CashierPayManager.init(application, new Bundle(), listener);
        idle();

        assertEquals("-2", listener.failure.getString(InvokeKeyConst.RESULT_CODE));
        assertEquals("服务处理中<<收银台权限检查失败", listener.failure.getString(InvokeKeyConst.REASON));
        // received stays null because the call was refused before it reached the service.
        assertNull(cashier.received);
    }
}
