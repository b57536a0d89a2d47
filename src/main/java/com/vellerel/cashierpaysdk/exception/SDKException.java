/*
 * Carries only a message; the tests expect it for a null context, bundle or listener.
 */
package com.vellerel.cashierpaysdk.exception;

/**
 * Thrown by CashierPayManager when a call is made without what it needs.
 */
public class SDKException extends Exception {

    public SDKException(String message) {
        super(message);
    }
}
