/*
 * Holds five distinct consecutive int constants, 2131230720 to 2131230724, though colorId4 takes
 * the middle value 2131230722 rather than the last.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class ColorIds2
{
  public static final int colorId0 = 2131230720;
  public static final int colorId1 = 2131230721;
  public static final int colorId2 = 2131230723;
  public static final int colorId3 = 2131230724;
  public static final int colorId4 = 2131230722;
}
