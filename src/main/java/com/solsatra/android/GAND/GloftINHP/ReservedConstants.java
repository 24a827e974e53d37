/*
 * Declares an empty final class that holds no constants.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class ReservedConstants
{
}
