/*
 * Holds two permission name strings as constants so code can refer to them without repeating the
 * literals.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class PermissionNames
{
  public static final String C2D_MESSAGE_PERMISSION = "com.solsatra.android.GAND.GloftINHP.permission.C2D_MESSAGE";
  public static final String SHARED_DATA_PERMISSION = "glshare.permission.ACCESS_SHARED_DATA";
}
