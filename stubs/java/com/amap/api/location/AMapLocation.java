// Stand-in for the AMap location SDK (com.amap.api:location): its positioning asks AMap's servers and
// cannot run on a desktop JVM. A fix is an android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
