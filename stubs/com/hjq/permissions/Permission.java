// Stand-in for XXPermissions' Permission constants (not served here): only the name the app uses.
package com.hjq.permissions;

public final class Permission {

    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    private Permission() {
    }
}
