/*
 * Holds a single int constant, miscId0, set to 2130968576.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class MiscIds
{
  public static final int miscId0 = 2130968576;
}
