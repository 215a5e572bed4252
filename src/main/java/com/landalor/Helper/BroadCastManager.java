/*
 * Handles a received broadcast by opening one of two activities, chosen by a title read from
 * SessionManagement under the key "TITLEID" rather than from the incoming intent.
 */
package com.landalor.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landalor.Activity.BroadcastActivity;
import com.landalor.Activity.HomeActivity;
import com.landalor.Utils.SessionManagement;

public class BroadCastManager extends BroadcastReceiver {
    SessionManagement sharedPreferences;
    String title;


    @Override
    public void onReceive(Context context, Intent intent) {
        // A new SessionManagement is built on every broadcast, so the fields only ever hold the
        // values from the latest call.
        sharedPreferences = new SessionManagement(context);
        title = sharedPreferences.getSpTitleId("TITLEID");
        Log.e("titleReceivetitle", title);
        // Exact, case-sensitive match; any other title, including an empty one, opens HomeActivity
        // instead.
        if (title.equals("Invite Notification")) {
            Intent intentBroadCast = new Intent(context, BroadcastActivity.class);
            // A receiver's context is not an Activity, and starting an activity from such a
            // context requires FLAG_ACTIVITY_NEW_TASK.
            intentBroadCast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentBroadCast);
        } else {

            Intent intentBroadCast = new Intent(context, HomeActivity.class);
            intentBroadCast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentBroadCast);
        }
    }
}
