/*
 * Receives sensor readings and writes results into the owning o. Any reading may be passed to a_2
 * with a per-type tag when owner.k and a_2.b() both hold. After 20 accelerometer readings, owner.n
 * is updated by a threshold test; orientation readings fill the ring owner.P and update owner.r.
 */
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.location.indoor.mapversion.a_2;

class SensorListener implements SensorEventListener {
   final o owner;

   SensorListener(o owner) {
      this.owner = owner;
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      switch(event.sensor.getType()) {
      // accelerometer
      case Sensor.TYPE_ACCELEROMETER:
         float[] accel = event.values.clone();
         this.owner.q = accel.clone();
         if(this.owner.k && a_2.b()) {
            a_2.a(1, accel, event.timestamp);
         }

         float[] filtered = o.access$2900(this.owner, accel[0], accel[1], accel[2]);
         ++this.owner.v;
         if(this.owner.v >= 20) {
            // squared magnitude of the filtered acceleration decides the motion state
            double magnitude = filtered[2] * filtered[2] + (filtered[0] * filtered[0] + filtered[1] * filtered[1]);
            // The two thresholds form a hysteresis: n becomes 1 only above 4 (length over 2) and
            // returns to 0 only below 0.01 (length under 0.1); for example, (1, 1, 1.5) gives 4.25
            // and sets n to 1.
            if(this.owner.n == 0) {
               if(magnitude > 4.0D) {
                  this.owner.n = 1;
               }
            } else if(magnitude < 0.01F) {
               this.owner.n = 0;
            }
         }
         break;
      // orientation
      case Sensor.TYPE_ORIENTATION:
         float[] orientation = event.values.clone();
         if(this.owner.k && a_2.b()) {
            a_2.a(5, orientation, event.timestamp);
         }

         // P holds azimuths as a ring: O wraps to 0 on reaching N, so the oldest entry is
         // overwritten.
         this.owner.P[this.owner.O] = orientation[0];
         ++this.owner.O;
         if(this.owner.O == this.owner.N) {
            this.owner.O = 0;
         }

         ++this.owner.w;
         if(this.owner.w >= 20) {
            this.owner.Q = this.owner.i();
            if(!this.owner.Q) {
               // Once i() reports false after 20 readings, b is unregistered from d.
               this.owner.d.unregisterListener(this.owner.b, this.owner.h);
            }

            // r[0] goes through access$2200 with the new azimuth and factor 0.7, while pitch and
            // roll are stored raw.
            this.owner.r[0] = o.access$2200(this.owner, this.owner.r[0], orientation[0], 0.7D);
            this.owner.r[1] = orientation[1];
            this.owner.r[2] = orientation[2];
         }
         break;
      // gyroscope
      case Sensor.TYPE_GYROSCOPE:
         float[] gyro = event.values.clone();
         if(this.owner.k && a_2.b()) {
            a_2.a(4, gyro, event.timestamp);
         }
         break;
      default:
         break;
      }

   }
}
