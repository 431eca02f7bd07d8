// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), for the same reason as the Crashlytics
// stand-in beside it (FirebaseApp is not initialised under Robolectric when the app first needs it). Screen names
// the app reports are written to the Android log (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    Log.i("FirebaseAnalytics", "screen " + screenName + " (" + activity.getClass().getSimpleName() + ")");
  }
}
