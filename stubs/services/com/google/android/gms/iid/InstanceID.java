/* Stand-in for Google's InstanceID (play-services-gcm, not served here): the token is made on the device. */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /** A random token, made once and kept for the app. */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        // Entity and scope are ignored, so every pair gets this token, unlike the real one.
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return token;
    }
}
