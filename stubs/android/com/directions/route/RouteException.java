// Stand-in for the Google-Directions routing library (com.directions.route.RouteException).
package com.directions.route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
