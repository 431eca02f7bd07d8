// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real SDK needs FirebaseApp,
// which its content provider initialises before Application.onCreate on a phone; under Robolectric providers are
// installed after App.onCreate, which calls getInstance(), so the real SDK cannot start there. This stand-in keeps
// the calls the app makes and writes what would be reported to the Android log (tag "FirebaseCrashlytics").
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
  private static final String TAG = "FirebaseCrashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() { return INSTANCE; }

  public void setUserId(String id) { Log.i(TAG, "userId=" + id); }

  public void setCustomKey(String key, String value) { Log.i(TAG, "key " + key + "=" + value); }

  public void log(String message) { Log.i(TAG, "log " + message); }

  public void recordException(Throwable t) { Log.e(TAG, "non-fatal", t); }
}
