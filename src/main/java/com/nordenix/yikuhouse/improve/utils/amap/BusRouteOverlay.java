/*
 * Draws a public transport route by walking its BusSteps in order. Within each step, walking
 * segments are drawn as dotted lines, and each bus line gets a marker at its departure station
 * plus its polyline. A railway leg is drawn as a straight line between its stops, and a taxi leg
 * as a straight line from origin to destination. Start and end markers, bounds and cleanup come
 * from RouteOverlay.
 */
package com.nordenix.yikuhouse.improve.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.WalkStep;

/**
 * 公交路线图层：步行段、公交段、火车段、打车段
 */
public class BusRouteOverlay extends RouteOverlay {
    private BusPath busPath;

    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        this.busPath = path;
    }

    @Override
    protected void addSteps() {
        if (busPath == null || busPath.getSteps() == null) {
            return;
        }
        for (BusStep step : busPath.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    // Walking segments are dotted, which sets them apart from the solid transit
                    // lines drawn in the same step.
                    addLine(walkStep.getPolyline(), getWalkColor(), true);
                }
            }
            if (step.getBusLines() != null) {
                for (RouteBusLineItem line : step.getBusLines()) {
                    if (line.getDepartureBusStation() != null) {
                        // The marker is titled with the bus line name, and it is placed at the
                        // departure station, so each boarding point shows which line to take.
                        addNodeMarker(line.getDepartureBusStation().getLatLonPoint(), line.getBusLineName());
                    }
                    addLine(line.getPolyline(), getBusColor(), false);
                }
            }
            RouteRailwayItem railway = step.getRailway();
            if (railway != null && railway.getDeparturestop() != null && railway.getArrivalstop() != null) {
                addNodeMarker(railway.getDeparturestop().getLocation(), railway.getTrip());
                // Only the two end stops are known here, so the railway leg is a straight line
                // rather than the track's shape. It is skipped unless both stops are present.
                addLine(railway.getDeparturestop().getLocation(), railway.getArrivalstop().getLocation(), getBusColor(), false);
            }
            if (step.getTaxi() != null) {
                // A taxi leg is drawn as a straight line in the driving color, from origin to
                // destination.
                addLine(step.getTaxi().getOrigin(), step.getTaxi().getDestination(), getDriveColor(), false);
            }
        }
    }
}
