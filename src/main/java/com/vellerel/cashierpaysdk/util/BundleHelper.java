/*
 * Builds the failure bundle passed to OnPayListener.onFailure, with the code under i_resultCode
 * and the message under i_reason.
 */
package com.vellerel.cashierpaysdk.util;

import android.os.Bundle;

public class BundleHelper {

    public static Bundle getFaiureBundle(String errorCode, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("i_resultCode", errorCode);
        bundle.putString("i_reason", reason);
        return bundle;
    }

}
