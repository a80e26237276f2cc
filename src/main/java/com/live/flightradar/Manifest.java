/*
 * Holds the app's declared C2D_MESSAGE permission name as a constant.
 */
package com.live.flightradar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.live.flightradar.permission.C2D_MESSAGE";
    }
}
