/* Stand-in for the Baidu search SDK (not served by any registry): one walking route, a straight line between its ends. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class WalkingRouteLine {
  /** Walking speed in metres per second. */
  static final double WALKING_SPEED = 1.2;

  private final RouteNode starting;
  private final RouteNode terminal;
  private final List<WalkingStep> steps;
  private final int distance;
  private final int duration;

  WalkingRouteLine(LatLng from, LatLng to) {
    starting = RouteNode.location(from);
    terminal = RouteNode.location(to);
    steps = List.of(new WalkingStep(starting, terminal));
    double metres = DistanceUtil.getDistance(from, to);
    distance = (int) Math.round(metres);
    duration = (int) Math.round(metres / WALKING_SPEED);
  }

  public RouteNode getStarting() { return starting; }

  public RouteNode getTerminal() { return terminal; }

  /** The steps in walking order; here a single step from start to end. */
  public List<WalkingStep> getAllStep() { return steps; }

  /** Length in metres. */
  public int getDistance() { return distance; }

  /** Walking time in seconds. */
  public int getDuration() { return duration; }

  public static class WalkingStep {
    private final RouteNode entrance;
    private final RouteNode exit;

    WalkingStep(RouteNode entrance, RouteNode exit) {
      this.entrance = entrance;
      this.exit = exit;
    }

    public RouteNode getEntrance() { return entrance; }

    public RouteNode getExit() { return exit; }
  }
}
