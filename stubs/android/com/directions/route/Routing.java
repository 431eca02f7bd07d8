// Stand-in for the Google-Directions routing library (com.directions.route.Routing), which no
// reachable registry serves. The Directions web service cannot be reached, so the route is made from
// the waypoints themselves: straight legs in the given order, great-circle (haversine) distance, and
// a duration at a fixed road speed of 50 km/h, with texts formatted like the service's in the
// requested language ("850 m", "12,3 km" / "12.3 km", "25 min" / "25 mins", "1 h 5 min" / "1 hour 5 mins").
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Routing extends AbstractRouting {

    private static final double EARTH_RADIUS_METERS = 6371000;
    private static final double ROAD_SPEED_METERS_PER_SECOND = 50 / 3.6;

    private final List<LatLng> waypoints;
    private final String language;

    private Routing(Builder builder) {
        super(builder.listener);
        waypoints = builder.waypoints;
        language = builder.language;
    }

    @Override
    protected ArrayList<Route> findRoutes() throws RouteException {
        if (waypoints == null || waypoints.size() < 2) {
            throw new RouteException("At least two waypoints are needed");
        }
        double meters = 0;
        for (int i = 1; i < waypoints.size(); i++) {
            meters += haversine(waypoints.get(i - 1), waypoints.get(i));
        }
        int distance = (int) Math.round(meters);
        int duration = (int) Math.round(meters / ROAD_SPEED_METERS_PER_SECOND);
        Locale locale = language == null ? Locale.ENGLISH : Locale.forLanguageTag(language);
        ArrayList<Route> routes = new ArrayList<>();
        routes.add(new Route(distance, distanceText(distance, locale), duration, durationText(duration, locale)));
        return routes;
    }

    private static double haversine(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    private static String distanceText(int meters, Locale locale) {
        if (meters < 1000) return meters + " m";
        return String.format(locale, "%.1f km", meters / 1000.0);
    }

    private static String durationText(int seconds, Locale locale) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        int hours = minutes / 60;
        minutes %= 60;
        boolean english = "en".equals(locale.getLanguage());
        String minText = minutes + (english && minutes != 1 ? " mins" : " min");
        if (hours == 0) return minText;
        String hourText = english ? hours + (hours == 1 ? " hour" : " hours") : hours + " h";
        return minutes == 0 ? hourText : hourText + " " + minText;
    }

    public static class Builder {
        private RoutingListener listener;
        private List<LatLng> waypoints;
        private String language;

        /** The Directions API key; no service is called, so it is not used. */
        public Builder key(String key) {
            return this;
        }

        /** Language of the distance and duration texts. */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        /** Waypoint reordering; the waypoints the app passes have at most one middle point, which
         * leaves nothing to reorder. */
        public Builder optimize(boolean optimize) {
            return this;
        }

        /** Only one route is ever made. */
        public Builder alternativeRoutes(boolean alternativeRoutes) {
            return this;
        }

        /** Driving is the only mode; its speed is the fixed road speed. */
        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = Arrays.asList(points);
            return this;
        }

        public Builder waypoints(List<LatLng> points) {
            waypoints = new ArrayList<>(points);
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
