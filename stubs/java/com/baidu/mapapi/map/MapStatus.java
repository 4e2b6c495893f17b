/* Stand-in for the Baidu map SDK (not served by any registry): where the map camera looks. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A status made by the Builder may leave fields unset (null / NaN); applied, they keep the map's current value. */
public final class MapStatus {
  public final LatLng target;
  public final float zoom;
  /** Rotation of the map in degrees, 0 with north up. */
  public final float rotate;

  MapStatus(LatLng target, float zoom, float rotate) {
    this.target = target;
    this.zoom = zoom;
    this.rotate = rotate;
  }

  /** This status with its unset fields taken from current. */
  MapStatus over(MapStatus current) {
    return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom,
        Float.isNaN(rotate) ? current.rotate : rotate);
  }

  @Override
  public String toString() {
    return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate;
  }

  public static final class Builder {
    private float zoom = Float.NaN;
    private float rotate = Float.NaN;

    public Builder zoom(float zoom) {
      this.zoom = zoom;
      return this;
    }

    public Builder rotate(float rotate) {
      this.rotate = rotate;
      return this;
    }

    public MapStatus build() {
      return new MapStatus(null, zoom, rotate);
    }
  }
}
