// Stand-in for the Google-Directions routing library (com.directions.route.AbstractRouting), which no
// reachable registry serves: an AsyncTask that computes routes off the main thread and reports to
// its RoutingListener on the main thread (start, success, failure, cancelled).
package com.directions.route;

import android.os.AsyncTask;

import java.util.ArrayList;

public abstract class AbstractRouting extends AsyncTask<Void, Void, ArrayList<Route>> {

    public enum TravelMode {
        DRIVING
    }

    private final RoutingListener listener;
    private RouteException error;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    /** Computes the routes; throws RouteException when none can be made. */
    protected abstract ArrayList<Route> findRoutes() throws RouteException;

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    @Override
    protected ArrayList<Route> doInBackground(Void... voids) {
        try {
            return findRoutes();
        } catch (RouteException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Route> routes) {
        if (error != null) {
            listener.onRoutingFailure(error);
        } else {
            // A single route is computed, so it is the shortest.
            listener.onRoutingSuccess(routes, 0);
        }
    }

    @Override
    protected void onCancelled(ArrayList<Route> routes) {
        listener.onRoutingCancelled();
    }
}
