// Stand-in for the Google Maps SDK's SupportMapFragment (com.google.android.gms.maps), whose artifact
// no reachable registry serves: a Fragment with a blank view that hands out one GoogleMap. Dragging a
// finger over the view pans that map's camera (move started with REASON_GESTURE, idle on release).
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = new View(inflater.getContext());
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float density = v.getResources().getDisplayMetrics().density;
                // Only one-finger drags move the camera here; pinches, double taps and flings,
                // which zoom or move the camera on the Maps SDK's map, do nothing in this stub.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging) {
                            dragging = true;
                            map.moveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                        }
                        map.pan((event.getX() - lastX) / density, (event.getY() - lastY) / density);
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            map.reportIdle();
                        }
                        break;
                }
                return true;
            }
        });
        return view;
    }

    /** Delivers the map on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
