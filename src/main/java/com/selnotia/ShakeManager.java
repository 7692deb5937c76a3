/*
 * Registers for the accelerometer between start and stop. Each reading's vector length minus
 * gravity is compared with a threshold, and the listener is called when it is exceeded at least
 * the interval after the last shake.
 */
package com.selnotia;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Tells its listener when the device is shaken, from the accelerometer. */
public class ShakeManager implements SensorEventListener {

	public interface ShakeListener {
		void onShake();
	}

	/** Acceleration (m/s²) beyond gravity that counts as a shake, and the least time (ns) between two shakes. */
	static final float SHAKE_ACCEL = 8f;
	/**
	 * 1000000000 ns is one second, compared against SensorEvent timestamps, which are in
	 * nanoseconds.
	 */
	static final long SHAKE_INTERVAL = 1000000000L;

	final SensorManager sensorManager;
	ShakeListener listener = null;
	/**
	 * 0 at first, so the first strong reading counts once its timestamp is past one second.
	 */
	long lastShake = 0;

	public ShakeManager(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Magnitude minus 9.80665, e.g. readings 0, 0, 19 give about 9.19, above 8; a device at
		// rest gives about 0.
		double accel = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		if (accel > SHAKE_ACCEL && event.timestamp - lastShake > SHAKE_INTERVAL) {
			lastShake = event.timestamp;
			// The shake time is recorded even when no listener is set.
			if (listener != null)
				listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
