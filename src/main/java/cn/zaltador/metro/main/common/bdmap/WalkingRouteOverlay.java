/*
 * Draws a walking route on a Baidu map. setData stores a WalkingRouteLine, and getOverlayOptions
 * builds the start and end marker options; along the way it calls addLine, which puts a textured
 * dotted polyline straight onto the map. The polyline's points stay in pointsListA, and zoomToSpan
 * later reads them together with the start and end locations to fit the camera. Marker icons come
 * from drawable ids set through setStartIcon and setEndIcon, where 0 means no icon. Marker clicks
 * are matched against mOverlayList and are always consumed.
 */
package cn.zaltador.metro.main.common.bdmap;

import cn.zaltador.metro.metroview.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一个步行路线的overlay
 */
public class WalkingRouteOverlay extends OverlayManager {

    /**
     * Drawable resource id for the start marker; while it is 0, getStartMarker returns null.
     */
    private int resStartDrawable; //起点图标
    private int resEndDrawable;  //终点图标

    /**
     * Route supplied by setData; getOverlayOptions returns null while it is null.
     */
    private WalkingRouteLine mRouteLine = null;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        this.mRouteLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> overlayList = new ArrayList<>();

        // starting
        if (mRouteLine.getStarting() != null && !isWashMode) {
            // The start marker is left out when isWashMode is true. Both markers use zIndex 10, so
            // they draw above the line at zIndex 0.
            OverlayOptions markerOptions = new MarkerOptions()
                .position(mRouteLine.getStarting().getLocation())
                .icon(getStartMarker()).zIndex(10);
            overlayList.add(markerOptions);
        }
        // terminal
        if (mRouteLine.getTerminal() != null) {
            OverlayOptions markerOptions = new MarkerOptions()
                .position(mRouteLine.getTerminal().getLocation())
                .icon(getTerminalMarker()).zIndex(10);
            overlayList.add(markerOptions);
        }

        // steps
        addLine(mRouteLine.getAllStep());
        // The step line is not in the returned list, because addLine has already put it on the map
        // and recorded it in mOverlayList.
        return overlayList;
    }

    /**
     * One texture shared by every point of the route line.
     */
    private BitmapDescriptor linePattern = BitmapDescriptorFactory.fromResource(R.drawable.bg_map_line_pattern);
    /**
     * Points of the most recently drawn route line, kept after addLine so that zoomToSpan can
     * include them in the bounds.
     */
    List<LatLng> pointsListA = new ArrayList<>();

    /**
     * 用于设置路线行驶轨迹线
     */
    private void addLine(List<WalkingRouteLine.WalkingStep> stepList) {
        // Cleared first so that a redraw does not append to the previous route's points.
        pointsListA.clear();
        List<BitmapDescriptor> descriptorList = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < stepList.size(); i++) {
            WalkingRouteLine.WalkingStep step = stepList.get(i);
            pointsListA.add(step.getEntrance().getLocation());
            descriptorList.add(linePattern);
            indexList.add(i);
            // Only the last step also adds its exit, so n steps give n+1 points with texture
            // indices 0 to n. For 3 steps that is 4 points with indices 0, 1, 2 and 3, each
            // pointing at linePattern.
            if (i == stepList.size() - 1) {
                pointsListA.add(step.getExit().getLocation());
                descriptorList.add(linePattern);
                indexList.add(i + 1);
            }
        }
        PolylineOptions ooPolyline = new PolylineOptions()
            .width(20).points(pointsListA).zIndex(0)
            .dottedLine(true)
            .customTextureList(descriptorList)
            .textureIndex(indexList);
        // Added to the map here rather than through the returned options, and tracked in
        // mOverlayList so that marker clicks and zoomToSpan see it.
        mOverlayList.add(mBaiduMap.addOverlay(ooPolyline));
    }

    /**
     * Returns null when no start icon id is set; otherwise it loads the drawable at the screen's
     * density dpi.
     */
    public BitmapDescriptor getStartMarker() {
        if (resStartDrawable == 0) {
            return null;
        }
        return BitmapDescriptorFactory.fromResourceWithDpi(resStartDrawable, ScreenUtils.getScreenDensityDpi());
    }

    public BitmapDescriptor getTerminalMarker() {
        if (resEndDrawable == 0) {
            return null;
        }
        return BitmapDescriptorFactory.fromResourceWithDpi(resEndDrawable, ScreenUtils.getScreenDensityDpi());
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public boolean onRouteNodeClick(int i) {
        if (mRouteLine.getAllStep() != null) {
            mRouteLine.getAllStep().get(i);
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Scans the tracked overlays for the clicked marker; a match that carries extra info
        // passes its "index" int to onRouteNodeClick. Returns true whether or not anything
        // matched, so the map treats the click as handled.
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if (marker.getExtraInfo() != null) {
                    onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                }
            }
        }
        return true;
    }

    public void setStartIcon(int resId) {
        resStartDrawable = resId;
    }

    public void setEndIcon(int resId) {
        resEndDrawable = resId;
    }

    @Override
    public void zoomToSpan() {
        // Nothing to fit without a map, and with no overlays tracked yet the camera is left as it
        // is.
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            // The bounds cover the start, every point of the line from the last addLine, and the
            // terminal. getOverlayOptions must therefore have run first for the line to count.
            bounds.include(mRouteLine.getStarting().getLocation());
            for (LatLng ll : pointsListA) {
                bounds.include(ll);
            }
            bounds.include(mRouteLine.getTerminal().getLocation());
            // Padding is 30dp on three sides, with the status bar height added to the second value
            // and 170dp for the last.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds.build(), SizeUtils.dp2px(30), SizeUtils.dp2px(30) + BarUtils.getStatusBarHeight(), SizeUtils.dp2px(30), SizeUtils.dp2px(170));
            mBaiduMap.setMapStatus(update);
        }
    }

    /**
     * When true, getOverlayOptions omits the start marker.
     */
    private boolean isWashMode = false;
}
