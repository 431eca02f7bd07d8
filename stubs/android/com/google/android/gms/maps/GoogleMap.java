// Stand-in for the Google Maps SDK's GoogleMap (com.google.android.gms.maps), whose artifact no
// reachable registry serves. Nothing is drawn: the map keeps its camera position, moves it on
// moveCamera/animateCamera (at once, no animation) and on a drag over SupportMapFragment's view,
// and reports each move to the camera listeners as the map does: move started with its reason,
// then idle once the move is over (posted to the main thread).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        move(update.applyTo(cameraPosition), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        move(update.applyTo(cameraPosition), OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    private void move(CameraPosition position, final int reason) {
        cameraPosition = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                moveStarted(reason);
                reportIdle();
            }
        });
    }

    void moveStarted(int reason) {
        if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
    }

    void reportIdle() {
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    /** Pans the camera as a finger drag of (dx, dy) dp does, in Web Mercator at 256 dp per tile. */
    void pan(float dx, float dy) {
        LatLng target = cameraPosition.target;
        double size = 256 * Math.pow(2, cameraPosition.zoom);
        double sinLat = Math.sin(Math.toRadians(target.latitude));
        double x = (target.longitude + 180) / 360 * size - dx;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size - dy;
        double longitude = ((x / size * 360) % 360 + 360) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        cameraPosition = new CameraPosition(new LatLng(latitude, longitude), cameraPosition.zoom,
                cameraPosition.tilt, cameraPosition.bearing);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
