/*
 * Draws a walking route: each step gets a node marker at its first point, titled with its
 * instruction, followed by its polyline in the walking color. Start and end markers, bounds and
 * removal come from RouteOverlay.
 */
package com.nordenix.yikuhouse.improve.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * 步行路线图层
 */
public class WalkRouteOverlay extends RouteOverlay {
    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        this.walkPath = path;
    }

    @Override
    protected void addSteps() {
        if (walkPath == null || walkPath.getSteps() == null) {
            return;
        }
        for (WalkStep step : walkPath.getSteps()) {
            if (step.getPolyline() != null && !step.getPolyline().isEmpty()) {
                addNodeMarker(step.getPolyline().get(0), step.getInstruction());
            }
            // Drawn solid here, while walking segments inside a bus route are dotted.
            addLine(step.getPolyline(), getWalkColor(), false);
        }
    }
}
