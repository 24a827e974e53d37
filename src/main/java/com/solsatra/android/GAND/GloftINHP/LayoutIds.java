/*
 * Holds twenty-five int constants naming layout resource identifiers.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class LayoutIds
{
  /**
   * The fields are not listed in numeric order, but their values form an unbroken run of
   * twenty-five consecutive integers with no two fields sharing a value; as compile-time constants
   * they are inlined into the classes that read them, so changing one means recompiling those
   * classes.
   */
  public static final int layout_7f0b0005 = 2131427333;
  public static final int layout_7f0b0009 = 2131427337;
  public static final int layout_7f0b0007 = 2131427335;
  public static final int layout_7f0b0006 = 2131427334;
  public static final int layout_7f0b0008 = 2131427336;
  public static final int layout_7f0b0001 = 2131427329;
  public static final int layout_7f0b0002 = 2131427330;
  public static final int layout_7f0b0003 = 2131427331;
  public static final int layout_7f0b0000 = 2131427328;
  public static final int layout_7f0b000d = 2131427341;
  public static final int layout_7f0b000a = 2131427338;
  public static final int layout_7f0b0004 = 2131427332;
  public static final int layout_7f0b000b = 2131427339;
  public static final int layout_7f0b000c = 2131427340;
  public static final int layout_7f0b0012 = 2131427346;
  public static final int layout_7f0b0011 = 2131427345;
  public static final int layout_7f0b000e = 2131427342;
  public static final int layout_7f0b0018 = 2131427352;
  public static final int layout_7f0b0016 = 2131427350;
  public static final int layout_7f0b000f = 2131427343;
  public static final int layout_7f0b0015 = 2131427349;
  public static final int layout_7f0b0017 = 2131427351;
  public static final int layout_7f0b0013 = 2131427347;
  public static final int layout_7f0b0010 = 2131427344;
  public static final int layout_7f0b0014 = 2131427348;
}
