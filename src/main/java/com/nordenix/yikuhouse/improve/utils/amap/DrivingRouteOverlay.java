/*
 * Draws a driving route step by step, placing a node marker at each step's first point with its
 * instruction as the title. Each step is drawn as one line in the driving color or, when colorful
 * lines are on and traffic segments exist, as one line per traffic segment colored by its status.
 * Via points get their own markers after all steps.
 */
package com.nordenix.yikuhouse.improve.utils.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.List;

/**
 * 驾车路线图层，彩色线路时按路况分段着色
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPoints;
    private boolean isColorfulline = false;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(aMap, start, end);
        this.drivePath = path;
        this.throughPoints = throughPoints;
    }

    /**
     * Read only while addSteps runs, so it must be set before addToMap to have any effect.
     */
    public void setIsColorfulline(boolean colorful) {
        this.isColorfulline = colorful;
    }

    @Override
    protected void addSteps() {
        if (drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        for (DriveStep step : drivePath.getSteps()) {
            if (step.getPolyline() != null && !step.getPolyline().isEmpty()) {
                addNodeMarker(step.getPolyline().get(0), step.getInstruction());
            }
            // Per-step fallback: a step without TMC data is drawn in the plain driving color, even
            // when colorful lines are on.
            if (isColorfulline && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    addLine(tmc.getPolyline(), getTrafficColor(tmc.getStatus()), false);
                }
            } else {
                addLine(step.getPolyline(), getDriveColor(), false);
            }
        }
        // Via points are marked after all steps and, like the other node markers, are hidden when
        // node icons are switched off.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addNodeMarker(point, "途经点");
            }
        }
    }

    private int getTrafficColor(String status) {
        // Status text maps to colors: "畅通" (clear) green, "缓行" (slow) yellow, "拥堵" (congested)
        // red, and "严重拥堵" (severe) dark red.
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        // Any other or null status falls back to the same blue as getDriveColor.
        return Color.parseColor("#537edc");
    }
}
