/*
 * Fetches reward items from a remote service on whatever thread runs it and reports the result
 * through a RewardsCallback. It builds a query URL from the game code, the language code at the
 * given index and the device id, reads the reply with SplashScreenActivity.getHttpResponse, and
 * parses it as JSON. A null reply, a non-zero status or any exception along the way ends in
 * onRewardsError.
 */
package com.solsatra.android.GAND.GloftINHP;

import com.solsatra.android.GAND.GloftINHP.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class RewardsFetchTask
  implements Runnable
{
  final RewardsCallback callback;
  final String gameCode;
  final int languageIndex;

  RewardsFetchTask(String gameCode, int languageIndex, RewardsCallback callback)
  {
    this.gameCode = gameCode;
    this.languageIndex = languageIndex;
    this.callback = callback;
  }

  public final void run()
  {
    try
    {
      // An out-of-range languageIndex throws here and is reported through onRewardsError by the
      // catch below.
      String url = "http://ingameads.publisher.example/redir/rewards.php?action=retrieveitems&game_code=" + this.gameCode + "&game_ver=1.0.3" + "&lang=" + IGPFreemiumActivity.languageCodes[this.languageIndex] + "&user=" + Device.getDeviceId();
      String response = SplashScreenActivity.getHttpResponse(url);
      if (response != null)
      {
        JSONObject reply = new JSONObject(response);
        // A status of zero means success; any other value is reported as an error without reading
        // the items.
        if (reply.getInt("status") != 0)
        {
          String message = reply.getString("message");
          this.callback.onRewardsError();
        }
        else
        {
          JSONArray items = reply.getJSONArray("items");
          int i = 0;
          while (true)
          {
            if (i >= items.length())
              break;
            JSONObject item = items.getJSONObject(i);
            int id = item.getInt("id");
            String type = item.getString("type");
            int amount = item.getInt("amount");
            int isInstall = item.getInt("isInstall");
            String destGameCode = item.getString("destGameCode");
            String creation = item.getString("creation");
            i++;
          }
          // Called even when the items array is empty; only a non-empty array goes on to read the
          // message object, and if that object is absent the exception reaches the catch, so
          // onItemsReceived is followed by onRewardsError.
          this.callback.onItemsReceived();
          if (items.length() != 0)
          {
            JSONObject messageObject = reply.getJSONObject("message");
            String title = messageObject.getString("title");
            String content = messageObject.getString("content");
            this.callback.onMessageReceived();
          }
        }
      }
      else
        this.callback.onRewardsError();
    }
    catch (Exception e)
    {
      this.callback.onRewardsError();
    }
    // Runs on every path, after the callback has been called.
    System.gc();
  }
}
