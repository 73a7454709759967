// Stand-in for the AMap (Gaode) 2D map SDK: converts between map coordinates and view pixels (Web Mercator, 256-pixel tiles).
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(lat));
        s = Math.max(-0.9999, Math.min(0.9999, s));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition cam = map.getCameraPosition();
        double scale = 256.0 * Math.pow(2, cam.zoom);
        double x = worldX(latLng.longitude, scale) - worldX(cam.target.longitude, scale) + map.viewWidth() / 2.0;
        double y = worldY(latLng.latitude, scale) - worldY(cam.target.latitude, scale) + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition cam = map.getCameraPosition();
        double scale = 256.0 * Math.pow(2, cam.zoom);
        double wx = worldX(cam.target.longitude, scale) + point.x - map.viewWidth() / 2.0;
        double wy = worldY(cam.target.latitude, scale) + point.y - map.viewHeight() / 2.0;
        double lng = wx / scale * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
