/*
 * On each broadcast, checks the sentTokenToServer flag in the default SharedPreferences. Only when
 * that flag is true does it copy the stored device_token into the shared MediaHelper.deviceIdKey.
 */
package melvinex.photofromvideo.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import melvinex.photofromvideo.helper.MediaHelper;

/** Reads the stored device token once it has been sent to the server. */
class PreferenceTokenReceiver extends BroadcastReceiver {

    final MainActivity activity;

    PreferenceTokenReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent flag reads as false, so nothing is copied until the flag has been written.
        boolean sentToken = sharedPref.getBoolean("sentTokenToServer", false);
        if (sentToken) {
            // A missing device_token yields null, which overwrites any earlier key.
            MediaHelper.deviceIdKey = sharedPref.getString("device_token", null);
            Log.d("MainActivity", "onReceive() called with: DEVICE_ID[ " + MediaHelper.deviceIdKey + " ]");
        }
    }
}
