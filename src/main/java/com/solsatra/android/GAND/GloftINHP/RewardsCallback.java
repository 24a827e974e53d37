/*
 * Receives the outcome of a rewards fetch: items received, a message received, or an error.
 */
package com.solsatra.android.GAND.GloftINHP;

public abstract interface RewardsCallback
{
  public abstract void onItemsReceived();

  public abstract void onMessageReceived();

  public abstract void onRewardsError();
}
