/*
 * Holds 46 int constants, layoutId0 to layoutId45, covering each value from 2130903040 to
 * 2130903085 exactly once. Names are listed in text order. The values split into two runs in which
 * the higher suffixes hold the lower values. As constant variables, their values are copied into
 * reading classes at compile time, so those classes must be rebuilt after any change here.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class LayoutIds2
{
  /**
   * layoutId0 to layoutId19 take the upper 20 values, 2130903066 plus the suffix, so layoutId12 is
   * 2130903078.
   */
  public static final int layoutId0 = 2130903066;
  public static final int layoutId1 = 2130903067;
  public static final int layoutId10 = 2130903076;
  public static final int layoutId11 = 2130903077;
  public static final int layoutId12 = 2130903078;
  public static final int layoutId13 = 2130903079;
  public static final int layoutId14 = 2130903080;
  public static final int layoutId15 = 2130903081;
  public static final int layoutId16 = 2130903082;
  public static final int layoutId17 = 2130903083;
  public static final int layoutId18 = 2130903084;
  public static final int layoutId19 = 2130903085;
  public static final int layoutId2 = 2130903068;
  /**
   * layoutId20 to layoutId45 take the lower 26 values, 2130903040 plus the suffix minus 20;
   * layoutId33 gives 2130903040 + 13 = 2130903053.
   */
  public static final int layoutId20 = 2130903040;
  public static final int layoutId21 = 2130903041;
  public static final int layoutId22 = 2130903042;
  public static final int layoutId23 = 2130903043;
  public static final int layoutId24 = 2130903044;
  public static final int layoutId25 = 2130903045;
  public static final int layoutId26 = 2130903046;
  public static final int layoutId27 = 2130903047;
  public static final int layoutId28 = 2130903048;
  public static final int layoutId29 = 2130903049;
  public static final int layoutId3 = 2130903069;
  public static final int layoutId30 = 2130903050;
  public static final int layoutId31 = 2130903051;
  public static final int layoutId32 = 2130903052;
  public static final int layoutId33 = 2130903053;
  public static final int layoutId34 = 2130903054;
  public static final int layoutId35 = 2130903055;
  public static final int layoutId36 = 2130903056;
  public static final int layoutId37 = 2130903057;
  public static final int layoutId38 = 2130903058;
  public static final int layoutId39 = 2130903059;
  public static final int layoutId4 = 2130903070;
  public static final int layoutId40 = 2130903060;
  public static final int layoutId41 = 2130903061;
  public static final int layoutId42 = 2130903062;
  public static final int layoutId43 = 2130903063;
  public static final int layoutId44 = 2130903064;
  public static final int layoutId45 = 2130903065;
  public static final int layoutId5 = 2130903071;
  public static final int layoutId6 = 2130903072;
  public static final int layoutId7 = 2130903073;
  public static final int layoutId8 = 2130903074;
  /**
   * layoutId9 closes the listing by name order; its value 2130903075 sits inside the upper run,
   * not at its end.
   */
  public static final int layoutId9 = 2130903075;
}
