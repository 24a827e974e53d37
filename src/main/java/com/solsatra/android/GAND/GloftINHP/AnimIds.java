/*
 * Holds four int constants whose values run consecutively in name order, from animId0 at
 * 2131034112 to animId3 at 2131034115.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class AnimIds
{
  public static final int animId0 = 2131034112;
  public static final int animId1 = 2131034113;
  public static final int animId2 = 2131034114;
  public static final int animId3 = 2131034115;
}
