package com.vellerel.cashierpay.aidl.upperapp;

import com.vellerel.cashierpay.aidl.upperapp.OnResultsListener;

/**
 * The cashier app's payment service. Each call answers through the listener; callFacePay also
 * returns 0 when the face module could not be started.
 */
interface CashierPay {
    void init(in Bundle bundle, OnResultsListener listener);

    void callPay(in Bundle bundle, OnResultsListener listener);

    int callFacePay(in Bundle bundle, OnResultsListener listener);
}
