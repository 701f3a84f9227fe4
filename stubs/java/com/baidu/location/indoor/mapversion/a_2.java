// Stand-in for an internal of the Baidu location SDK's indoor map-version module (obfuscated, it has no
// public name): a recorder of sensor readings. While recording (b()), a() keeps each reading as a line
// "type,timestamp,values...". Nothing in the app starts a recording.
package com.baidu.location.indoor.mapversion;

public class a_2 {
    static boolean recording;
    static final StringBuilder readings = new StringBuilder();

    public static boolean b() {
        return recording;
    }

    public static synchronized void a(int type, float[] values, long timestamp) {
        readings.append(type).append(',').append(timestamp);
        for (float value : values) {
            readings.append(',').append(value);
        }
        readings.append('\n');
    }
}
