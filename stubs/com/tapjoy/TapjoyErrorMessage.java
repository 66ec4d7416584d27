// Stand-in for Tapjoy's error message.
package com.tapjoy;

public class TapjoyErrorMessage {
    public enum ErrorType { SDK_ERROR, INTEGRATION_ERROR }

    private final ErrorType type;
    private final String message;

    public TapjoyErrorMessage(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return type + ": " + message;
    }
}
