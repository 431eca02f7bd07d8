// Stand-in for the SmartLocation library's location listener (io.nlopez.smartlocation).
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
