package com.melrevia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns orientation sensor readings into signed rotation offsets for the callback; isOpenGyroscope
 * lets onResume and onPause follow start and stop.
 */
public class AppSensorManager {

    private SensorManager mSensorManager;
    private Sensor mSensorOrientation;
    private LeSensorCallback sensorCallback;
    private boolean isOpenGyroscope = true;

    public AppSensorManager(Activity activity, LeSensorCallback callback) {
        this.sensorCallback = callback;
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mSensorOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            try {
                float offsetAngle = judgeAngle(event.values[0], event.values[1], event.values[2]);

                // Zero offsets are not reported; the callback gets the negated offset.
                if (offsetAngle != 0) {
                    sensorCallback.onSensorChanged(-offsetAngle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    public void startListener() {
        isOpenGyroscope = true;
        mSensorManager.registerListener(mSensorEventListener, mSensorOrientation, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListener() {
        isOpenGyroscope = false;
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    public void onResume() {
        if (isOpenGyroscope) {
            mSensorManager.registerListener(mSensorEventListener, mSensorOrientation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onPause() {
        if (isOpenGyroscope) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    public void onDestroy() {

    }


    /**
     * Sentinel meaning no reference heading yet; the first qualifying reading only sets it.
     */
    private float lastAngle = -10000;

    private float judgeAngle(float angle_x, float angle_y, float angle_z) {
        float offsetAngle = 0f;
        // currentAngle转到previousAngle, 右旋0-360，左旋360-0
        if (!(Math.abs(angle_y) < 45 || Math.floor(angle_x) == Math.floor(angle_y))) {
            if (lastAngle == -10000) {
                lastAngle = angle_x;
                return offsetAngle;
            }

            float currentAngle = angle_x;
            float previousAngle = lastAngle;

            float[] direction = new float[2];

            // Picks the shorter way round the circle; e.g. last 350 and now 10 gives 20 via wrap,
            // so type 2.
            if (previousAngle > currentAngle) {
                float direct1 = previousAngle - currentAngle;
                float direct2 = currentAngle + 360 - previousAngle;
                if (direct1 < direct2) {
                    direction[0] = 1f;
                    direction[1] = direct1;
                } else {
                    direction[0] = 2f;
                    direction[1] = direct2;
                }
            }
            if (previousAngle < currentAngle) {
                float direct1 = previousAngle + 360 - currentAngle;
                float direct2 = currentAngle - previousAngle;
                if (direct1 < direct2) {
                    direction[0] = 1f;
                    direction[1] = direct1;
                } else {
                    direction[0] = 2f;
                    direction[1] = direct2;
                }
            }


            if (direction != null) {
                // Changes of 1 degree or less are ignored and lastAngle stays put, so slow drift
                // adds up until it exceeds 1.
                if (direction[0] == 1f && direction[1] > 1f) {
                    lastAngle = currentAngle;
                    offsetAngle = direction[1];
                } else if (direction[0] == 2f && direction[1] > 1f) {
                    lastAngle = currentAngle;
                    offsetAngle = -direction[1];
                }
            }
        }

        return offsetAngle;
    }


    public interface LeSensorCallback {
        void onSensorChanged(float offsetAngle);
    }

}
