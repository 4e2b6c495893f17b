/*
 * Reports phone heading from the deprecated orientation sensor. start registers this object with
 * the SensorManager, and onSensorChanged passes a reading to the listener only when it differs
 * enough from the last one passed on. stop unregisters it. The listener can be set before or after
 * start; readings that arrive while none is set still move lastX.
 */
package cn.telrinex.libs.metro.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's heading (degrees from north) from the orientation sensor, reported when it has
 * turned by more than one degree. Listens between start and stop.
 */
public class MyOrientationListener implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OnOrientationListener onOrientationListener;
    /**
     * Last heading reported, starting at 0. It changes only when a reading passes the threshold,
     * so slow drift builds up against it: readings 0.6 then 1.2 report only 1.2.
     */
    private float lastX;

    public MyOrientationListener(Context context) {
        // Keeps the application context's service rather than one tied to the caller, and allows
        // for getSystemService returning null, which start and stop check.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    /**
     * Does nothing on a device without the sensor.
     */
    @SuppressWarnings("deprecation")
    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Removes this listener from every sensor it was registered with, so one call undoes
            // start.
            sensorManager.unregisterListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        float x = event.values[SensorManager.DATA_X];
        // The difference is strictly greater than one degree, so a change of exactly 1.0 is not
        // reported. Crossing north, for example from 359 to 1, differs by 358 and is reported.
        if (Math.abs(x - lastX) > 1.0) {
            lastX = x;
            if (onOrientationListener != null) {
                onOrientationListener.onOrientationChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
