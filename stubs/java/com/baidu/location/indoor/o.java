// Stand-in for an internal of the Baidu location SDK's indoor module (obfuscated, it has no public
// name): the sensor state SensorListener fills. It listens to the accelerometer (motion state n from the
// acceleration without gravity), the orientation sensor (heading history P, smoothed angles r; the
// listener is dropped when the headings are stuck, Q false) and the gyroscope (recorded only).
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class o {
    final SensorManager d;
    final Sensor h;                       // orientation sensor
    final SensorEventListener b = new SensorListener(this);
    boolean k;                            // hand readings to the map-version recorder
    float[] q = new float[3];             // last accelerometer reading
    final float[] g = new float[3];       // gravity estimate
    int v;                                // accelerometer readings so far
    int n;                                // motion state: 0 still, 1 moving
    final int N = 20;                     // heading history size
    final float[] P = new float[N];
    int O;                                // next slot in P
    int w;                                // orientation readings so far
    boolean Q = true;                     // headings usable
    final double[] r = new double[3];     // smoothed heading, pitch, roll

    o(Context context) {
        d = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        h = d.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        d.registerListener(b, d.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        d.registerListener(b, h, SensorManager.SENSOR_DELAY_GAME);
        d.registerListener(b, d.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
    }

    /** Headings are usable unless the last N are all the same (a stuck sensor). */
    boolean i() {
        for (int j = 1; j < N; j++) {
            if (P[j] != P[0]) {
                return true;
            }
        }
        return false;
    }

    /** Acceleration with gravity (followed by a low-pass filter) taken out. */
    static float[] access$2900(o self, float x, float y, float z) {
        float[] g = self.g;
        g[0] = 0.8f * g[0] + 0.2f * x;
        g[1] = 0.8f * g[1] + 0.2f * y;
        g[2] = 0.8f * g[2] + 0.2f * z;
        return new float[]{x - g[0], y - g[1], z - g[2]};
    }

    /** Heading (degrees) moved from last toward current, keeping weight of last; wraps at 360. */
    static double access$2200(o self, double last, double current, double weight) {
        double turn = ((current - last) % 360 + 540) % 360 - 180;
        return ((last + turn * (1 - weight)) % 360 + 360) % 360;
    }
}
