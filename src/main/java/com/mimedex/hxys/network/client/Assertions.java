/*
 * Throws IllegalArgumentException with message formatted from args by String.format.
 */
package com.mimedex.hxys.network.client;

public class Assertions {
    public static void fail(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}
