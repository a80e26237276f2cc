/*
 * Static error hook that callers invoke with a tag and message text.
 */
package com.live.flightradar.utils;

public class Logger {

    public static void e(String className, String errorString) {
    }

}
