package com.talbevel.policyserver.smapi;

/**
 * An exception for use by the Java Auth API
 */
public class SmJavaApiException extends Exception {

    /**
     * Checked exception type for Java authentication schemes.
     */
    public SmJavaApiException() {
        super();
    }

    public SmJavaApiException(String message) {
        super(message);
    }

    public SmJavaApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
