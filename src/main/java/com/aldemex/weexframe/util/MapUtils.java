/*
 * Obtains one location fix through the AMap SDK and hands it to a caller's listener. startLocating
 * releases any earlier client, then builds a high-accuracy client with address lookup and starts
 * continuous updates. The first update received is forwarded, and the client is then stopped and
 * destroyed, so each start yields a single callback.
 */
package com.aldemex.weexframe.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class MapUtils implements AMapLocationListener {
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    private LonLatListener callback;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Relies on startLocating having set callback; after teardown, a new fix needs another
        // startLocating call.
        callback.onLocated(aMapLocation);
        locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        locationClient = null;
        locationOption = null;
    }
    public void startLocating(Context context, LonLatListener listener){
        // Stops and destroys a client left from an earlier call, so it is released before a new
        // one is built.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(this);
        //是否只定位一次：
        //该方法默认为false。
        locationOption.setOnceLocation(false);
        //设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        //在onLocationChanged回调中，获取坐标经纬度
        this.callback=listener;
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    public interface LonLatListener{
        void onLocated(AMapLocation aMapLocation);
    }
}
