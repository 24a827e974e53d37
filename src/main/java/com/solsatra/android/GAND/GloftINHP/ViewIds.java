/*
 * Holds 43 int constants, viewId0 to viewId42, whose values cover 2131296256 to 2131296298 with
 * each number used once. Suffix and value share no run, so viewId17 holds the lowest value and
 * viewId21 the highest. As constant variables, the values are compiled into every class that reads
 * them, so such classes need rebuilding after a change here.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class ViewIds
{
  /**
   * viewId0 is 2131296265, tenth from the bottom, so a field's suffix cannot predict its value or
   * its place in value order.
   */
  public static final int viewId0 = 2131296265;
  public static final int viewId1 = 2131296261;
  public static final int viewId10 = 2131296288;
  public static final int viewId11 = 2131296289;
  public static final int viewId12 = 2131296290;
  public static final int viewId13 = 2131296293;
  public static final int viewId14 = 2131296294;
  public static final int viewId15 = 2131296295;
  public static final int viewId16 = 2131296296;
  /**
   * viewId17 holds 2131296256, the smallest value, and viewId3 follows at 2131296257.
   */
  public static final int viewId17 = 2131296256;
  public static final int viewId18 = 2131296291;
  public static final int viewId19 = 2131296292;
  public static final int viewId2 = 2131296263;
  public static final int viewId20 = 2131296297;
  /**
   * viewId21 holds 2131296298, the largest value, one above viewId20.
   */
  public static final int viewId21 = 2131296298;
  public static final int viewId22 = 2131296285;
  public static final int viewId23 = 2131296286;
  public static final int viewId24 = 2131296267;
  public static final int viewId25 = 2131296270;
  public static final int viewId26 = 2131296269;
  public static final int viewId27 = 2131296268;
  public static final int viewId28 = 2131296258;
  public static final int viewId29 = 2131296273;
  public static final int viewId3 = 2131296257;
  public static final int viewId30 = 2131296272;
  public static final int viewId31 = 2131296266;
  public static final int viewId32 = 2131296271;
  public static final int viewId33 = 2131296274;
  public static final int viewId34 = 2131296277;
  public static final int viewId35 = 2131296275;
  public static final int viewId36 = 2131296276;
  public static final int viewId37 = 2131296259;
  public static final int viewId38 = 2131296279;
  public static final int viewId39 = 2131296280;
  public static final int viewId4 = 2131296264;
  public static final int viewId40 = 2131296278;
  public static final int viewId41 = 2131296260;
  public static final int viewId42 = 2131296262;
  public static final int viewId5 = 2131296281;
  public static final int viewId6 = 2131296284;
  public static final int viewId7 = 2131296283;
  public static final int viewId8 = 2131296282;
  public static final int viewId9 = 2131296287;
}
