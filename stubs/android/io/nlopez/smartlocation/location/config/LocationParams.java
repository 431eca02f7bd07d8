// Stand-in for the SmartLocation library's LocationParams (io.nlopez.smartlocation.location.config):
// the accuracy and the update interval, the two settings the app configures.
package io.nlopez.smartlocation.location.config;

public class LocationParams {

    private final LocationAccuracy accuracy;
    private final long interval;

    LocationParams(LocationAccuracy accuracy, long interval) {
        this.accuracy = accuracy;
        this.interval = interval;
    }

    public LocationAccuracy getAccuracy() {
        return accuracy;
    }

    /** Minimum time between updates, in milliseconds. */
    public long getInterval() {
        return interval;
    }

    public static class Builder {
        private LocationAccuracy accuracy = LocationAccuracy.MEDIUM;
        private long interval = 5000;

        public Builder setAccuracy(LocationAccuracy accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public LocationParams build() {
            return new LocationParams(accuracy, interval);
        }
    }
}
