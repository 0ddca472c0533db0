// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics crash
// reporting): a plain stand-in that writes to android.util.Log instead of reporting anywhere.
// Members the app calls: getInstance(), log(String).
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
