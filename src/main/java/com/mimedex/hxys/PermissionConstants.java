package com.mimedex.hxys;

public final class PermissionConstants {
    public static final class JPushPermission {
        /**
         * The name starts with the application id, com.mimedex.hxys.
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "com.mimedex.hxys.permission.JPUSH_MESSAGE";
    }
}
