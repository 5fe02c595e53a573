// Stand-in for the AMap location SDK (com.amap.api:location): told of each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
