/*
 * Popup screen that reads the user id from session storage and, while it exists, listens for
 * "INTERNET_LOST" broadcasts with a receiver whose onReceive does nothing.
 */
package com.landalor.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.landalor.Helper.BroadCastManager;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;

public class BroadcastActivity extends Activity {
    SessionManagement sharedPref;
    String driver_id = "",booking_id="";
    AlertDialog alertDialogSuccess,alertDialogInvalid;
    ProgressDialog pd;

    BroadCastManager broadcastReceiver;

    BroadCastManager broadCastManager = new BroadCastManager() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_req_popup);

        sharedPref = new SessionManagement(getApplicationContext());
        driver_id = sharedPref.getSpUserId("USERID");
        Log.e("userrrrrr",driver_id);

        // Registered here and unregistered in onDestroy; the pair must stay matched, since
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(broadCastManager, new IntentFilter("INTERNET_LOST"));



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.broadCastManager);
    }
}
