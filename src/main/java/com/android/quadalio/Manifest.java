/*
 * Holds the permission name string that the app declares for itself.
 */
package com.android.quadalio;

public final class Manifest {
    public static final class permission {
        //自己定义权限
        public static final String C2D_MESSAGE ="com.quadalio.android.permission.C2D_MESSAGE";
    }
}
