/*
 * Wraps PackageManager look-ups so callers get a plain value instead of an exception. Every
 * package query goes through getPackageInfo, which turns NameNotFoundException into null, and each
 * public method maps that null to 0, null, false or an empty string. getExplicitIntent turns an
 * implicit service intent into one that names its component. getSignatureMd5 fingerprints a
 * package's first signing certificate, and CashierPayManagerTest mocks that method to decide
 * whether the cashier is accepted.
 */
package com.vellerel.cashierpaysdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Package-manager look-ups for the calling app and the cashier app.
 */
public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        // Delegates to the two-argument overload with this app's own package name.
        return getVersionCode(context, context.getPackageName());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName(), 0);
        return info == null ? null : info.versionName;
    }

    /**
     * The versionCode of another installed package, 0 where it is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /**
     * The service that the implicit intent resolves to, as an explicit intent; null unless
     * exactly one service matches.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Zero matches and several matches both give null, so an action that more than one service
        // answers is never bound to either of them.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        // Copying the implicit intent keeps its action and extras; only the component is added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName,
                serviceInfo.serviceInfo.name));
        return explicitIntent;
    }

    /**
     * Upper-case hex MD5 of the package's signing certificate; "" where it can't be read.
     */
    public static String getSignatureMd5(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            // Only the first signature is hashed; any further signers are ignored.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps leading zeros, so each byte gives exactly two characters and the
                // 16-byte MD5 digest gives 32; Locale.US keeps the digits ASCII.
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            // The flags pass straight through; GET_SIGNATURES is what fills info.signatures for
            // getSignatureMd5.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
