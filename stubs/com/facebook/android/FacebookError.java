/*
 * Stand-in for Facebook's Android SDK: the error the Graph stand-in answers.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
