/*
 * Smooths a stream of location fixes by moving an estimate toward the newest fix in small steps on
 * a timer. setLocation stores the latest fix, and the first fix after a reset seeds the estimate.
 * Each tick of tickTask calls predict, adds the step to the estimate and passes a copy of the last
 * fix with the smoothed coordinates to the callback. The error history in accum, prevPos and
 * prevPrev carries over between ticks, and reset clears it.
 */
package com.baidu.location.indoor;

import android.os.Handler;

import com.baidu.location.BDLocation;

public class LocationSmoother {
   /**
    * Sets the minimum gap between two callbacks; it is not the tick period, which the tick task
    * fixes at 450 ms.
    */
   long intervalMillis = 450L;
   private LocationSmoother.Vector2D currentPos = null;
   /**
    * Moved only by predicted steps once seeded; x holds latitude and y holds longitude.
    */
   LocationSmoother.Vector2D estimate = null;
   private LocationSmoother.Vector2D prevPrev = new LocationSmoother.Vector2D();
   private LocationSmoother.Vector2D spare = new LocationSmoother.Vector2D();
   private LocationSmoother.Vector2D prevPos = new LocationSmoother.Vector2D();
   private LocationSmoother.Vector2D accum = new LocationSmoother.Vector2D();
   long lastCallbackTime = -1L;
   BDLocation lastLocation;
   LocationSmoother.LocationCallback callback;
   boolean running = false;
   Handler handler = new Handler();
   Runnable tickTask = new SmoothingTask(this);

   // Correction step from the estimate toward the latest fix (proportional, integral and difference terms)
   LocationSmoother.Vector2D predict(LocationSmoother.Vector2D from) {
      LocationSmoother.Vector2D step;
      // Returns null until a fix has arrived, so the estimate stays null and no step is taken.
      if(this.currentPos != null && from != null) {
         LocationSmoother.Vector2D error = this.currentPos.subtract(from);
         this.accum = this.accum.add(error);
         // change is the gap between the errors of the two previous ticks, taken before they
         // shift, so the difference term lags the current error by one tick.
         LocationSmoother.Vector2D change = this.prevPos.subtract(this.prevPrev);
         this.prevPrev = new LocationSmoother.Vector2D(this.prevPos);
         this.prevPos = new LocationSmoother.Vector2D(error);
         LocationSmoother.Vector2D proportional = error.scale(0.2D);
         LocationSmoother.Vector2D integral = this.accum.scale(0.01D);
         LocationSmoother.Vector2D difference = change.scale(-0.02D);
         // Example on one axis from zero state: error 0.001 gives accum 0.001 and change 0, so
         // step = 0.0002 + 0.00001 = 0.00021; next tick the error is 0.00079, accum 0.00179 and
         // change 0.001, so step = 0.000158 + 0.0000179 - 0.00002, about 0.000156.
         step = proportional.add(integral).add(difference);
      } else {
         step = null;
      }

      return step;
   }

   public void stop() {
      // Acts only after the tick task has run once, because run() is what sets running.
      if(this.running) {
         this.running = false;
         this.handler.removeCallbacks(this.tickTask);
         this.reset();
      }

   }

   public void setIntervalMillis(long intervalMillis) {
      this.intervalMillis = intervalMillis;
   }

   public synchronized void setLocation(BDLocation location) {
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      this.lastLocation = location;
      this.currentPos = new LocationSmoother.Vector2D(latitude, longitude);
      if(this.estimate == null) {
         this.estimate = new LocationSmoother.Vector2D(latitude, longitude);
      }

   }

   public void reset() {
      this.lastCallbackTime = -1L;
      this.estimate = null;
      this.currentPos = null;
      this.prevPrev = new LocationSmoother.Vector2D();
      this.spare = new LocationSmoother.Vector2D();
      this.prevPos = new LocationSmoother.Vector2D();
      this.accum = new LocationSmoother.Vector2D();
   }

   public boolean isRunning() {
      return this.running;
   }

   public interface LocationCallback {
      void onLocation(BDLocation location);
   }

   class Vector2D {
      public double x = 0.0D;
      public double y = 0.0D;

      public Vector2D() {
      }

      public Vector2D(double x, double y) {
         this.x = x;
         this.y = y;
      }

      public Vector2D(LocationSmoother.Vector2D other) {
         this.x = other.x;
         this.y = other.y;
      }

      public LocationSmoother.Vector2D scale(double factor) {
         return new LocationSmoother.Vector2D(this.x * factor, this.y * factor);
      }

      public LocationSmoother.Vector2D subtract(LocationSmoother.Vector2D other) {
         return new LocationSmoother.Vector2D(this.x - other.x, this.y - other.y);
      }

      public LocationSmoother.Vector2D add(LocationSmoother.Vector2D other) {
         return new LocationSmoother.Vector2D(this.x + other.x, this.y + other.y);
      }

      public boolean isSmall(double limit) {
         double absX = Math.abs(this.x);
         double absY = Math.abs(this.y);
         // True only when both components are non-zero and below limit in size, so a component of
         // exactly 0 makes it false.
         return absX > 0.0D && absX < limit && absY > 0.0D && absY < limit;
      }
   }
}
