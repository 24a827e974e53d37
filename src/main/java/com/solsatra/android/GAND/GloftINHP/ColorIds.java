/*
 * Holds four int constants naming color resource identifiers.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class ColorIds
{
  public static final int color_7f070002 = 2131165186;
  public static final int color_7f070001 = 2131165185;
  public static final int color_7f070000 = 2131165184;
  public static final int color_7f070003 = 2131165187;
}
