// Stand-in for the map SDK's ItemizedOverlay: keeps the markers added to it, in order, until
// removeAll, and lets the page read them. It draws nothing.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {

    private final List<MarkerOptions> items = new ArrayList<>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void addItem(MarkerOptions option) {
        items.add(option);
    }

    public void removeAll() {
        items.clear();
    }

    public List<MarkerOptions> getAllItem() {
        return new ArrayList<>(items);
    }
}
