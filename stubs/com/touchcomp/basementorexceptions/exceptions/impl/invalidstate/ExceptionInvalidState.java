/*
 * Stand-in for the maker's "invalid state" exception, which is not available: a checked exception
 * whose message is shown to the user.
 */
package com.touchcomp.basementorexceptions.exceptions.impl.invalidstate;

public class ExceptionInvalidState extends Exception {

    public ExceptionInvalidState(String message) {
        super(message);
    }

    public String getFormattedMessage() {
        return getMessage();
    }
}
