/* Stand-in for the Baidu map SDK (not served by any registry): the map view, a plain view group drawing its BaiduMap. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Children, as callers expect them: 0 the map surface, 1 the logo, 2 the zoom controls. Tiles are
 * not drawn; overlays and the user's position are, and a tap on a marker's icon reaches the
 * marker click listener.
 */
public class MapView extends FrameLayout {
  private final BaiduMap map;
  private final Surface surface;
  private final LinearLayout zoomControls;

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    BitmapDescriptor.rememberContext(context);
    map = new BaiduMap(this);
    surface = new Surface(context, map);
    addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ImageView logo = new ImageView(context);
    logo.setContentDescription("map logo");
    addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.START));
    zoomControls = new LinearLayout(context);
    zoomControls.setOrientation(LinearLayout.VERTICAL);
    zoomControls.addView(zoomButton(context, "+", 1));
    zoomControls.addView(zoomButton(context, "-", -1));
    addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.END));
  }

  private Button zoomButton(Context context, String label, int step) {
    Button button = new Button(context);
    button.setText(label);
    button.setOnClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + step)));
    return button;
  }

  public BaiduMap getMap() { return map; }

  public void showZoomControls(boolean show) {
    zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void setMapCustomStyleEnable(boolean enable) {}

  /** The path of a style file; it is not read, as tiles are not drawn. */
  public void setMapCustomStylePath(String path) {}

  /** Nothing to resume: there is no render thread. */
  public void onResume() {}

  /** Nothing to pause: there is no render thread. */
  public void onPause() {}

  /** Empties the map and drops its pending listener calls. */
  public void onDestroy() {
    map.release();
  }

  void invalidateMap() {
    surface.invalidate();
  }

  private static final class Surface extends View {
    private final BaiduMap map;

    Surface(Context context, BaiduMap map) {
      super(context);
      this.map = map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
      map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (event.getActionMasked() == MotionEvent.ACTION_UP) map.tap(event.getX(), event.getY());
      return true;
    }
  }
}
