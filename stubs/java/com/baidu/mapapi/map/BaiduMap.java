/* Stand-in for the Baidu map SDK (not served by any registry): the map behind a MapView, keeping what is put on it. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Camera changes apply at once; the status listener hears of them on the main looper, the finish
 * after the animation's duration. Marker clicks come from taps on the map view.
 */
public class BaiduMap {
  private static final int REASON_DEVELOPER_CHANGE = 3;

  private final MapView view;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<Overlay> overlays = new ArrayList<>();
  private MapStatus status = new MapStatus(new LatLng(0, 0), 12f, 0f);
  private float minZoom = 4f;
  private float maxZoom = 21f;
  private boolean myLocationEnabled;
  private MyLocationConfiguration myLocationConfiguration;
  private MyLocationData myLocationData;
  private OnMarkerClickListener markerClickListener;
  private OnMapStatusChangeListener mapStatusChangeListener;

  BaiduMap(MapView view) {
    this.view = view;
  }

  /** Adds a Marker for MarkerOptions, a Polyline for PolylineOptions. */
  public Overlay addOverlay(OverlayOptions options) {
    if (options == null) throw new IllegalArgumentException("overlay options must not be null");
    Overlay overlay = options.createOverlay();
    overlay.map = this;
    overlays.add(overlay);
    view.invalidateMap();
    return overlay;
  }

  void removeOverlay(Overlay overlay) {
    if (overlays.remove(overlay)) view.invalidateMap();
  }

  /** Removes every overlay; the my-location layer stays. */
  public void clear() {
    for (Overlay overlay : overlays) overlay.map = null;
    overlays.clear();
    view.invalidateMap();
  }

  /** Info windows are not drawn. */
  public void showInfoWindow(InfoWindow infoWindow) {}

  public MapStatus getMapStatus() { return status; }

  public void setMapStatus(MapStatusUpdate update) {
    changeStatus(update, 0);
  }

  public void animateMapStatus(MapStatusUpdate update, int durationMs) {
    changeStatus(update, Math.max(0, durationMs));
  }

  private void changeStatus(MapStatusUpdate update, int durationMs) {
    if (update == null) return;
    MapStatus before = status;
    MapStatus after = update.applyTo(before, view.getWidth(), view.getHeight(), minZoom, maxZoom);
    status = after;
    view.invalidateMap();
    handler.post(() -> {
      OnMapStatusChangeListener l = mapStatusChangeListener;
      if (l == null) return;
      l.onMapStatusChangeStart(before);
      l.onMapStatusChangeStart(before, REASON_DEVELOPER_CHANGE);
      l.onMapStatusChange(after);
    });
    handler.postDelayed(() -> {
      OnMapStatusChangeListener l = mapStatusChangeListener;
      if (l != null) l.onMapStatusChangeFinish(after);
    }, durationMs);
  }

  /** Limits the zoom, clamping the current one into the new range. */
  public void setMaxAndMinZoomLevel(float max, float min) {
    maxZoom = max;
    minZoom = min;
    status = new MapStatus(status.target, Math.max(min, Math.min(max, status.zoom)), status.rotate);
    view.invalidateMap();
  }

  public Projection getProjection() { return new Projection(this); }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
    view.invalidateMap();
  }

  public boolean isMyLocationEnabled() { return myLocationEnabled; }

  public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    myLocationConfiguration = configuration;
    view.invalidateMap();
  }

  public void setMyLocationData(MyLocationData data) {
    myLocationData = data;
    view.invalidateMap();
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

  public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { mapStatusChangeListener = listener; }

  int width() { return view.getWidth(); }

  int height() { return view.getHeight(); }

  /** Drops pending listener calls and everything on the map. */
  void release() {
    handler.removeCallbacksAndMessages(null);
    clear();
  }

  /** Passes a tap to the topmost marker whose icon is under it; true if the listener took it. */
  boolean tap(float x, float y) {
    OnMarkerClickListener l = markerClickListener;
    if (l == null) return false;
    List<Overlay> sorted = byZIndex();
    Projection projection = getProjection();
    for (int i = sorted.size() - 1; i >= 0; i--) {
      if (!(sorted.get(i) instanceof Marker)) continue;
      Marker marker = (Marker) sorted.get(i);
      Rect bounds = marker.iconBounds(projection);
      if (bounds != null && bounds.contains((int) x, (int) y)) return l.onMarkerClick(marker);
    }
    return false;
  }

  void draw(Canvas canvas) {
    Projection projection = getProjection();
    for (Overlay overlay : byZIndex()) overlay.draw(canvas, projection);
    if (!myLocationEnabled || myLocationData == null) return;
    Point p = projection.toScreenLocation(new LatLng(myLocationData.latitude, myLocationData.longitude));
    BitmapDescriptor icon = myLocationConfiguration == null ? null : myLocationConfiguration.customMarker;
    Bitmap bitmap = icon == null ? null : icon.getBitmap();
    if (bitmap != null) {
      canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
    } else {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.rgb(0x33, 0x88, 0xff));
      canvas.drawCircle(p.x, p.y, 12f, paint);
    }
  }

  /** Lower zIndex first; equal ones in the order added. */
  private List<Overlay> byZIndex() {
    List<Overlay> sorted = new ArrayList<>(overlays);
    sorted.sort(Comparator.comparingInt(o -> o.zIndex));
    return sorted;
  }

  public interface OnMarkerClickListener {
    /** Returns true when the click is handled. */
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapStatusChangeListener {
    void onMapStatusChangeStart(MapStatus status);

    void onMapStatusChangeStart(MapStatus status, int reason);

    void onMapStatusChange(MapStatus status);

    void onMapStatusChangeFinish(MapStatus status);
  }
}
