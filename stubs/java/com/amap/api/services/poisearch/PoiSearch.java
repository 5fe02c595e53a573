// Stand-in for the AMap search SDK's POI search (com.amap.api.services.poisearch.PoiSearch): the real
// one asks AMap's servers. This one searches a small fixed list of places by keyword (an empty
// keyword lists them all), within the bound when one is set, and answers on the main looper with
// code 1000, the SDK's success code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;

        /**
         * category and city are stored, but searchPOIAsyn filters only by keyword and bound; the
         * SDK's search also narrows by them.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }
    }

    /** A circle: its centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    static final List<PoiItem> PLACES = Arrays.asList(
            new PoiItem("p1", new LatLonPoint(39.9087, 116.3975), "天安门广场", "北京市东城区东长安街"),
            new PoiItem("p2", new LatLonPoint(39.9163, 116.3972), "故宫博物院", "北京市东城区景山前街4号"),
            new PoiItem("p3", new LatLonPoint(39.9990, 116.3264), "清华大学", "北京市海淀区双清路30号"),
            new PoiItem("p4", new LatLonPoint(31.2397, 121.4998), "东方明珠", "上海市浦东新区世纪大道1号"),
            new PoiItem("p5", new LatLonPoint(22.5431, 114.0579), "深圳市民中心", "深圳市福田区福中三路"));

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PLACES) {
            // Matching is a plain substring test on title and snippet, where the SDK's servers do
            // their own keyword matching.
            if ((item.getTitle().contains(query.getQueryString()) || item.getSnippet().contains(query.getQueryString()))
                    && (bound == null || distance(bound.getCenter(), item.getLatLonPoint()) <= bound.getRange())) {
                found.add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(found), 1000);
                }
            }
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
        return metres[0];
    }
}
