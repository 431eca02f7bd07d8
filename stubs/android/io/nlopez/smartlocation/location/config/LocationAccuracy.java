// Stand-in for the SmartLocation library's LocationAccuracy (io.nlopez.smartlocation.location.config).
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH, MEDIUM, LOW
}
