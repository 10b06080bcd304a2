/*
 * Base class for route overlays: a subclass draws its segments in addSteps through addLine and
 * addNodeMarker, and addToMap then adds green start and red end markers. Every marker and polyline
 * is recorded so removeFromMap can take them off the map. Each point passed to addLine also goes
 * into a shared bounds builder, which zoomToSpan uses to frame the route, so zoomToSpan should
 * follow addToMap.
 */
package com.nordenix.yikuhouse.improve.utils.amap;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的公共部分：起终点标记、节点标记、折线、缩放到整条路线
 */
abstract class RouteOverlay {
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Accumulates every drawn line point; zoomToSpan adds the start and end before building the
     * camera bounds.
     */
    private LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

    RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        mAMap = aMap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    /** 画出路线的各段 */
    protected abstract void addSteps();

    public void addToMap() {
        // Segments are drawn first and the start and end markers last. Calling addToMap again
        // without removeFromMap draws every item a second time.
        addSteps();
        if (startPoint != null) {
            addMarker(startPoint, "起点", BitmapDescriptorFactory.HUE_GREEN);
        }
        if (endPoint != null) {
            addMarker(endPoint, "终点", BitmapDescriptorFactory.HUE_RED);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    public void zoomToSpan() {
        // With no start or end point no zoom happens at all, even when lines were drawn.
        if (startPoint == null || endPoint == null) {
            return;
        }
        boundsBuilder.include(startPoint).include(endPoint);
        // The 50 px padding keeps the edge markers from touching the map border.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
    }

    public void setNodeIconVisibility(boolean visible) {
        // Only gates later addNodeMarker calls: set it before addToMap, because markers already on
        // the map stay visible.
        nodeIconVisible = visible;
    }

    protected void addNodeMarker(LatLonPoint point, String title) {
        // Start and end markers bypass this flag, so they stay visible when node icons are
        // switched off.
        if (nodeIconVisible && point != null) {
            addMarker(toLatLng(point), title, BitmapDescriptorFactory.HUE_AZURE);
        }
    }

    private void addMarker(LatLng position, String title, float hue) {
        // Each marker is stored so removeFromMap can remove it; markers added to the map by other
        // means are not tracked.
        markers.add(mAMap.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))));
    }

    protected void addLine(List<LatLonPoint> points, int color, boolean dotted) {
        if (points == null || points.isEmpty()) {
            return;
        }
        List<LatLng> list = new ArrayList<>();
        for (LatLonPoint p : points) {
            LatLng latLng = toLatLng(p);
            list.add(latLng);
            // Every drawn point widens the zoom bounds, so a route bending away from the straight
            // start-to-end line is still framed in full.
            boundsBuilder.include(latLng);
        }
        // The width is 18 px; the polyline is stored for removeFromMap.
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(list).width(18).color(color).setDottedLine(dotted)));
    }

    /**
     * Builds a two-point straight segment for legs where only the ends are known (railway, taxi);
     * if either point is null, nothing is drawn.
     */
    protected void addLine(LatLonPoint from, LatLonPoint to, int color, boolean dotted) {
        if (from != null && to != null) {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(from);
            points.add(to);
            addLine(points, color, dotted);
        }
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected int getBusColor() {
        return Color.parseColor("#537edc");
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    static LatLng toLatLng(LatLonPoint point) {
        // Null-safe conversion: a null point gives a null LatLng, which the constructor and the
        // null checks in addToMap and zoomToSpan rely on.
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
