/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.zenrodor.IRecyclec;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zenrodor.IRecyclec.permission.JPUSH_MESSAGE";
    }
}
