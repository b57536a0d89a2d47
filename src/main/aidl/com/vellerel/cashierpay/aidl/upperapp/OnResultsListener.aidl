package com.vellerel.cashierpay.aidl.upperapp;

/**
 * The reply of one CashierPay call.
 */
interface OnResultsListener {
    void onSuccess(in Bundle bundle);

    void onFailure(in Bundle bundle);
}
