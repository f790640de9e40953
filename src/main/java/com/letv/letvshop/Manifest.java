/*
 * Holds the app's custom permission name strings as constants, grouped in a nested permission
 * class.
 */
package com.letv.letvshop;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String PUSH_RECEIVER="com.letv.letvshop.permission.PUSH_RECEIVER";
        public static final java.lang.String SEND="com.letv.cm.permission.SEND";
        
    }
}
