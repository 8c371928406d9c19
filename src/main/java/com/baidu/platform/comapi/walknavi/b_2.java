package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

/**
 * The walk-navigation engine, one per process.
 */
public class b_2 {

    private static final b_2 instance = new b_2();

    private final c mapHolder = new c();

    public static b_2 a() {
        return instance;
    }

    /**
     * The map holder of the walk-navigation page.
     */
    public c J() {
        return mapHolder;
    }

    /**
     * Holds the MapView that the walk-navigation page shows. The page hands it in before the
     * overlays are first used.
     */
    public static class c {

        private MapView mapView;

        public MapView a() {
            return mapView;
        }

        public void a(MapView mapView) {
            this.mapView = mapView;
        }
    }
}
