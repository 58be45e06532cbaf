/*
 * Runs on IntentService's worker thread, so the blocking token request does not stall the UI. It
 * asks InstanceID for a "GCM" token scoped to the package name and records the outcome in the
 * default SharedPreferences. It sends the local broadcast in every case.
 */
package melvinex.photofromvideo.gcm_notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Gets the push token, stores it as device_token and tells MainActivity through a local
 * "registrationComplete" broadcast.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM");
            // sentTokenToServer records only that a token was fetched and stored; nothing here
            // contacts a server.
            sharedPref.edit().putString("device_token", token).putBoolean("sentTokenToServer", true).apply();
        } catch (IOException e) {
            Log.e("RegistrationIntentService", "Failed to get the token", e);
            sharedPref.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // The broadcast is sent after both success and failure, so a receiver must read
        // sentTokenToServer to tell the two apart.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
