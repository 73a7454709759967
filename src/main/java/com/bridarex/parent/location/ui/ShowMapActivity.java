/*
 * Shows one point on an AMap 2D map: the coordinates, title and address arrive as Intent extras, a
 * marker is placed there and the camera jumps to it. onCreate builds the view, then init obtains
 * the map and initData places the marker; init must run first because initData uses the map
 * object. Each activity lifecycle callback is passed on to the MapView.
 */
package com.bridarex.parent.location.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bridarex.R;

public class ShowMapActivity extends AppCompatActivity {
    /**
     * Taken once from mapView in init. It stays null until then.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Set by the first addMarker call. While it is non-null, later calls add nothing.
     */
    private Marker mLocMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map_show);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets its create call with the saved state before its map is fetched in init.
        mapView.onCreate(savedInstanceState);
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
        initData();
    }

    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0, so an Intent without coordinates puts the marker at
        // latitude 0, longitude 0.
        double lon = intent.getDoubleExtra("lon", 0);
        double lat = intent.getDoubleExtra("lat", 0);
        String title = intent.getStringExtra("title");
        String address = intent.getStringExtra("address");
        // A null or empty address is replaced with fixed text, so the snippet is never blank. The
        // title has no such fallback and may be null.
        if (TextUtils.isEmpty(address))
            address = "小明你好";

        // LatLng takes latitude first, so lat and lon are swapped relative to how they were read.
        LatLng latLng = new LatLng(lat, lon);
        addMarker(latLng, title, address);
        // Jumps without animation to zoom level 18, centred on the marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Each lifecycle override calls super and then forwards the same event to the MapView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void addMarker(LatLng curLatlng, String title, String address) {
        if (mLocMarker == null) {
            Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.poi_marker_pressed);
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            // An anchor of (0.5, 0.5) puts the icon's centre on the coordinate.
            options.anchor(0.5f, 0.5f);
            options.position(curLatlng);
            mLocMarker = aMap.addMarker(options);
            // Title and snippet are set on the marker after it has been added to the map.
            mLocMarker.setTitle(title);
            mLocMarker.setSnippet(address);
        }
    }

}
