/*
 * Throws IllegalArgumentException with msg formatted by String.format.
 */
package com.lantatia.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
