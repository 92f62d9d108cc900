/*
 * Stand-in for Facebook's Android SDK: the error of a failed sign-in dialog.
 */
package com.facebook.android;

public class DialogError extends Exception {
    public DialogError(String message) {
        super(message);
    }
}
