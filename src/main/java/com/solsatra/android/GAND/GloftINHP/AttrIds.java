/*
 * Holds eighteen int constants for attribute resource identifiers, so other code can refer to each
 * one by name rather than by its raw value.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class AttrIds
{
  /**
   * Each value is a compile-time constant that Java inlines into the classes reading it, so
   * changing one means recompiling those classes too.
   */
  public static final int attr_7f01000c = 2130771980;
  public static final int attr_7f010006 = 2130771974;
  public static final int attr_7f010004 = 2130771972;
  public static final int attr_7f010001 = 2130771969;
  public static final int attr_7f01000d = 2130771981;
  public static final int attr_7f010011 = 2130771985;
  public static final int attr_7f01000e = 2130771982;
  public static final int attr_7f01000f = 2130771983;
  public static final int attr_7f010007 = 2130771975;
  public static final int attr_7f010010 = 2130771984;
  public static final int attr_7f010008 = 2130771976;
  public static final int attr_7f010009 = 2130771977;
  public static final int attr_7f01000a = 2130771978;
  public static final int attr_7f010000 = 2130771968;
  public static final int attr_7f01000b = 2130771979;
  public static final int attr_7f010002 = 2130771970;
  public static final int attr_7f010005 = 2130771973;
  public static final int attr_7f010003 = 2130771971;
}
