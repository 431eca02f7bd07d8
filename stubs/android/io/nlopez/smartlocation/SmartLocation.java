// Stand-in for the SmartLocation library (io.nlopez.smartlocation.SmartLocation), which no reachable
// registry serves. Locations and provider state come from the platform LocationManager; activities
// from the ActivityRecognitionResult intents Play services sends to a PendingIntent. Only what the
// app calls: location().config/oneFix/start/stop/state().isAnyProviderAvailable, activity().start/stop.
package io.nlopez.smartlocation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.HashMap;
import java.util.Map;

import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public ActivityRecognitionControl activity() {
        return new ActivityRecognitionControl(context);
    }

    /**
     * Location updates for one context. The running request is kept per context, so stop() on a
     * later with(context) ends what an earlier start() began, and start() replaces it.
     */
    public static class LocationControl {
        private static final Map<Context, LocationListener> RUNNING = new HashMap<>();

        private final Context context;
        private LocationParams params = new LocationParams.Builder().build();
        private boolean oneFix;

        LocationControl(Context context) {
            this.context = context;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /** Delivers only the next location, then stops. */
        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationState state() {
            return new LocationState(context);
        }

        public void start(final OnLocationUpdatedListener listener) {
            stop();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(params.getAccuracy() == LocationAccuracy.HIGH
                    ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
            String provider = manager.getBestProvider(criteria, true);
            if (provider == null) return;
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (oneFix && RUNNING.get(context) == this) stop();
                    listener.onLocationUpdated(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            RUNNING.put(context, locationListener);
            manager.requestLocationUpdates(provider, params.getInterval(), 0f, locationListener,
                    Looper.getMainLooper());
        }

        public void stop() {
            LocationListener running = RUNNING.remove(context);
            if (running != null) {
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(running);
            }
        }
    }

    public static class LocationState {
        private final LocationManager manager;

        LocationState(Context context) {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        /** True when the GPS or the network provider is enabled. */
        public boolean isAnyProviderAvailable() {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }

    /**
     * Activity recognition for one context: a receiver registered with the context gets the
     * intents Play services sends to the shared PendingIntent (action ACTION_ACTIVITY_UPDATE) and
     * hands the most probable activity to the listener. Updates are removed from Play services
     * when the last context stops.
     */
    public static class ActivityRecognitionControl {
        public static final String ACTION_ACTIVITY_UPDATE = "io.nlopez.smartlocation.ACTIVITY_UPDATE";
        private static final long DETECTION_INTERVAL_MILLIS = 3000;
        private static final Map<Context, BroadcastReceiver> RECEIVERS = new HashMap<>();

        private final Context context;

        ActivityRecognitionControl(Context context) {
            this.context = context;
        }

        public void start(final OnActivityUpdatedListener listener) {
            stop();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (ActivityRecognitionResult.hasResult(intent)) {
                        listener.onActivityUpdated(
                                ActivityRecognitionResult.extractResult(intent).getMostProbableActivity());
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ACTION_ACTIVITY_UPDATE));
            RECEIVERS.put(context, receiver);
            ActivityRecognition.getClient(context)
                    .requestActivityUpdates(DETECTION_INTERVAL_MILLIS, pendingIntent());
        }

        public void stop() {
            BroadcastReceiver receiver = RECEIVERS.remove(context);
            if (receiver == null) return;
            context.unregisterReceiver(receiver);
            if (RECEIVERS.isEmpty()) {
                ActivityRecognition.getClient(context).removeActivityUpdates(pendingIntent());
            }
        }

        private PendingIntent pendingIntent() {
            Intent intent = new Intent(ACTION_ACTIVITY_UPDATE).setPackage(context.getPackageName());
            // Mutable: Play services adds the result to the intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            return PendingIntent.getBroadcast(context, 0, intent, flags);
        }
    }
}
