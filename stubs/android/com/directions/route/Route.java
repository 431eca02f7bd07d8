// Stand-in for the Google-Directions routing library (com.directions.route.Route): one computed
// route's distance (meters) and duration (seconds) with their display texts.
package com.directions.route;

public class Route {

    private final int distanceValue;
    private final String distanceText;
    private final int durationValue;
    private final String durationText;

    public Route(int distanceValue, String distanceText, int durationValue, String durationText) {
        this.distanceValue = distanceValue;
        this.distanceText = distanceText;
        this.durationValue = durationValue;
        this.durationText = durationText;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public int getDurationValue() {
        return durationValue;
    }

    public String getDurationText() {
        return durationText;
    }
}
