/*
 * Holds eleven int constants naming widget identifiers.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class WidgetIds
{
  /**
   * Values are compile-time constants inlined into the classes that read them, so changing one
   * requires recompiling those classes too.
   */
  public static final int widget_7f0c0000 = 2131558400;
  public static final int widget_7f0c0006 = 2131558406;
  public static final int widget_7f0c0007 = 2131558407;
  public static final int widget_7f0c0008 = 2131558408;
  public static final int widget_7f0c0001 = 2131558401;
  public static final int widget_7f0c0009 = 2131558409;
  public static final int widget_7f0c0002 = 2131558402;
  public static final int widget_7f0c000a = 2131558410;
  public static final int widget_7f0c0003 = 2131558403;
  public static final int widget_7f0c0004 = 2131558404;
  public static final int widget_7f0c0005 = 2131558405;
}
