/*
 * Performs one smoothing tick of a LocationSmoother and reschedules itself.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

/**
 * Runs every 450 ms and reposts itself, even when no step is produced, until stop() is called
 * (also from the callback).
 */
class SmoothingTask implements Runnable {
   final LocationSmoother smoother;

   SmoothingTask(LocationSmoother smoother) {
      this.smoother = smoother;
   }

   @Override
   public void run() {
      this.smoother.running = true;
      LocationSmoother.Vector2D step = this.smoother.predict(this.smoother.estimate);
      if(step != null && this.smoother.callback != null) {
         // The estimate advances on every tick that has a step, even when the callback is skipped,
         // so smoothing keeps converging between callbacks.
         this.smoother.estimate = this.smoother.estimate.add(step);
         long now = System.currentTimeMillis();
         if(!step.isSmall(2.0E-6D) && now - this.smoother.lastCallbackTime > this.smoother.intervalMillis) {
            // The copy keeps the last fix's other fields and replaces only latitude and longitude.
            BDLocation location = new BDLocation(this.smoother.lastLocation);
            location.setLatitude(this.smoother.estimate.x);
            location.setLongitude(this.smoother.estimate.y);
            this.smoother.callback.onLocation(location);
            this.smoother.lastCallbackTime = now;
         }
      }

      // Checked after the callback, so a stop() made there is seen before reposting.
      if(this.smoother.running) {
         this.smoother.handler.postDelayed(this.smoother.tickTask, 450L);
      }
   }
}
