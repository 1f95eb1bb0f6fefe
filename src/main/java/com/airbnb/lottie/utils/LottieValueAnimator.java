/*
 * Plays a composition frame by frame from Choreographer ticks. playAnimation picks the start frame
 * and posts a frame callback, and each doFrame posts itself again. Each tick turns the nanoseconds
 * since the last tick into frames, using the composition's frame rate and the speed, and moves
 * frame forward or back by the sign of speed. minFrame and maxFrame bound the frame and fall back
 * to the composition's start and end frames while they hold their sentinel values. When a tick
 * leaves that range, playback either ends through notifyEnd or counts a repeat and then restarts
 * or turns around, according to the repeat mode.
 */
package com.airbnb.lottie.utils;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import com.airbnb.lottie.LottieComposition;

public class LottieValueAnimator extends BaseLottieAnimator implements Choreographer.FrameCallback {
   private LottieComposition composition;
   private float speed = 1.0F;
   private boolean reversing = false;
   private long lastFrameTime = 0L;
   private float frame = 0.0F;
   private int repeatCount = 0;
   /**
    * Marks that no lower bound is set; getMinFrame swaps it for the composition's start frame.
    * clearComposition writes the same value back.
    */
   private float minFrame = Integer.MIN_VALUE;
   /**
    * Integer.MAX_VALUE marks that no upper bound is set; getMaxFrame swaps it for the
    * composition's end frame.
    */
   private float maxFrame = Integer.MAX_VALUE;
   /**
    * Read by isRunning; addFrameCallback sets it true and removeFrameCallback sets it false, so it
    * follows whether a callback is pending.
    */
   protected boolean running = false;

   /**
    * Nanoseconds per frame, computed as 1e9 / frame rate / |speed|: at 60 fps and speed 2 that is
    * about 8,333,333 ns. Without a composition it returns Float.MAX_VALUE, so any elapsed time
    * becomes almost zero frames, and a speed of 0 gives an infinite duration, which stops frames
    * from advancing.
    */
   private float getFrameDuration() {
      return this.composition == null ? Float.MAX_VALUE : 1.0E9F / this.composition.getFrameRate() / Math.abs(this.speed);
   }

   private boolean isReversed() {
      return this.getSpeed() < 0.0F;
   }

   /**
    * Compares against the raw minFrame and maxFrame fields, not the effective bounds, so while a
    * field holds its sentinel any frame passes on that side.
    */
   private void validateFrame() {
      if (this.composition != null) {
         if (this.frame < this.minFrame || this.frame > this.maxFrame) {
            throw new IllegalStateException(String.format("Frame must be [%f,%f]. It is %f", this.minFrame, this.maxFrame, this.frame));
         }
      }
   }

   public void setSpeed(float speed) {
      this.speed = speed;
   }

   /**
    * Clamps the frame into the effective range and resets lastFrameTime, so the next tick measures
    * from now. Listeners are notified only when the value differs; with a range of 10..50,
    * setFrame(70) stores 50.
    */
   public void setFrame(int frame) {
      if (this.frame != frame) {
         this.frame = MiscUtils.clamp(frame, this.getMinFrame(), this.getMaxFrame());
         this.lastFrameTime = System.nanoTime();
         this.notifyUpdate();
      }
   }

   /**
    * Clamps both requested bounds into the composition's start..end, stores them and then pulls
    * the current frame back inside through setFrame. Example: with a composition of 0..100,
    * setMinAndMaxFrames(-5, 120) stores 0 and 100.
    */
   public void setMinAndMaxFrames(int minFrame, int maxFrame) {
      float compositionMinFrame;
      if (this.composition == null) {
         compositionMinFrame = Float.MIN_VALUE;
      } else {
         compositionMinFrame = this.composition.getStartFrame();
      }

      float compositionMaxFrame;
      if (this.composition == null) {
         compositionMaxFrame = Float.MAX_VALUE;
      } else {
         compositionMaxFrame = this.composition.getEndFrame();
      }

      this.minFrame = MiscUtils.clamp(minFrame, compositionMinFrame, compositionMaxFrame);
      this.maxFrame = MiscUtils.clamp(maxFrame, compositionMinFrame, compositionMaxFrame);
      this.setFrame((int)MiscUtils.clamp(this.frame, minFrame, maxFrame));
   }

   /**
    * The composition must be non-null, because both branches read its frames. Replacing an
    * existing composition resets the range to the new start..end. With no earlier composition, a
    * stored minFrame of 20 and a composition of 0..100 give a range of 20..100. Resetting
    * lastFrameTime keeps the next tick from counting time spent before the swap.
    */
   public void setComposition(LottieComposition composition) {
      boolean wasEmpty;
      if (this.composition == null) {
         wasEmpty = true;
      } else {
         wasEmpty = false;
      }

      this.composition = composition;
      int newMinFrame;
      float newMaxFrame;
      if (wasEmpty) {
         // keep a range that was set before the composition arrived
         newMinFrame = (int)Math.max(this.minFrame, composition.getStartFrame());
         newMaxFrame = Math.min(this.maxFrame, composition.getEndFrame());
      } else {
         newMinFrame = (int)composition.getStartFrame();
         newMaxFrame = composition.getEndFrame();
      }

      this.setMinAndMaxFrames(newMinFrame, (int)newMaxFrame);
      this.setFrame((int)this.frame);
      this.lastFrameTime = System.nanoTime();
   }

   /**
    * Passes the stored minFrame through; if it still holds its sentinel, the clamp turns it into
    * the composition's start frame.
    */
   public void setMaxFrame(int maxFrame) {
      this.setMinAndMaxFrames((int)this.minFrame, maxFrame);
   }

   /**
    * Passes the stored maxFrame through; a sentinel value is clamped down to the composition's end
    * frame.
    */
   public void setMinFrame(int minFrame) {
      this.setMinAndMaxFrames(minFrame, (int)this.maxFrame);
   }

   /**
    * Listeners hear the cancel before the callback is removed, and the removal also marks the
    * animator as not running.
    */
   @Override
   public void cancel() {
      this.notifyCancel();
      this.removeFrameCallback();
   }

   /**
    * Putting the sentinels back lets a later setComposition take the new composition's full range;
    * frame, speed and the repeat state are kept.
    */
   public void clearComposition() {
      this.composition = null;
      this.minFrame = Integer.MIN_VALUE;
      this.maxFrame = Integer.MAX_VALUE;
   }

   /**
    * One Choreographer tick. It posts itself again first, so ticks keep coming until
    * removeFrameCallback runs, even with no composition. Example: at 60 fps and speed 1, 33.3 ms
    * since the last tick is 2 frames, so frame 10 becomes 12, or 8 when reversed.
    */
   @Override
   public void doFrame(long frameTimeNanos) {
      this.addFrameCallback();
      if (this.composition != null) {
         if (this.isRunning()) {
            long now = System.nanoTime();
            float elapsedFrames = (now - this.lastFrameTime) / this.getFrameDuration();
            float previousFrame = this.frame;
            float step;
            if (this.isReversed()) {
               step = -elapsedFrames;
            } else {
               step = elapsedFrames;
            }

            this.frame = previousFrame + step;
            // Leaving the range is checked before clamping, because the clamp on the next line
            // would hide the overshoot.
            boolean outOfRange = !MiscUtils.contains(this.frame, this.getMinFrame(), this.getMaxFrame());
            this.frame = MiscUtils.clamp(this.frame, this.getMinFrame(), this.getMaxFrame());
            this.lastFrameTime = now;
            this.notifyUpdate();
            if (outOfRange) {
               // INFINITE repeats forever; otherwise playback stops once repeatCount reaches the limit.
               if (this.getRepeatCount() != ValueAnimator.INFINITE && this.repeatCount >= this.getRepeatCount()) {
                  this.frame = this.getMaxFrame();
                  this.removeFrameCallback();
                  this.notifyEnd(this.isReversed());
               } else {
                  this.notifyRepeat();
                  ++this.repeatCount;
                  // REVERSE plays the animation back and forth
                  if (this.getRepeatMode() == ValueAnimator.REVERSE) {
                     boolean nowReversing;
                     if (!this.reversing) {
                        nowReversing = true;
                     } else {
                        nowReversing = false;
                     }

                     // Flipping the sign of speed makes the next tick move back from the bound
                     // where the frame was clamped.
                     this.reversing = nowReversing;
                     this.reverseAnimationSpeed();
                  } else {
                     // In restart mode the frame jumps to the bound that the current direction
                     // starts from: maxFrame when reversed, minFrame otherwise.
                     float restartFrame;
                     if (this.isReversed()) {
                        restartFrame = this.getMaxFrame();
                     } else {
                        restartFrame = this.getMinFrame();
                     }

                     this.frame = restartFrame;
                  }

                  // Resetting the time base here means the new pass starts from this tick and
                  // carries no leftover time.
                  this.lastFrameTime = now;
               }
            }

            this.validateFrame();
         }
      }
   }

   public void endAnimation() {
      this.removeFrameCallback();
      this.notifyEnd(this.isReversed());
   }

   /**
    * Position within the whole composition, ignoring the min/max range and the direction: frame 25
    * of a 0..100 composition gives 0.25.
    */
   public float getLinearFraction() {
      return this.composition == null ? 0.0F : (this.frame - this.composition.getStartFrame()) / (this.composition.getEndFrame() - this.composition.getStartFrame());
   }

   public float getFrame() {
      return this.frame;
   }

   /**
    * Progress within the min..max range, measured from the bound that the current direction starts
    * at. Example: in a range of 20..60, frame 30 gives 0.25 going forward and 0.75 when reversed.
    */
   @Override
   public float getAnimatedFraction() {
      if (this.composition == null) {
         return 0.0F;
      } else {
         float progress;
         if (this.isReversed()) {
            progress = this.getMaxFrame() - this.frame;
         } else {
            progress = this.frame - this.getMinFrame();
         }

         return progress / (this.getMaxFrame() - this.getMinFrame());
      }
   }

   @Override
   public Object getAnimatedValue() {
      return this.getLinearFraction();
   }

   @Override
   public long getDuration() {
      return this.composition == null ? 0L : (long)this.composition.getDuration();
   }

   /**
    * Returns 0 without a composition, the composition's end frame while maxFrame holds its
    * sentinel, and the stored value otherwise.
    */
   public float getMaxFrame() {
      float result;
      if (this.composition == null) {
         result = 0.0F;
      } else {
         float current = this.maxFrame;
         result = current;
         if (current == Integer.MAX_VALUE) {
            result = this.composition.getEndFrame();
         }
      }

      return result;
   }

   /**
    * Mirrors getMaxFrame: returns 0 without a composition and the composition's start frame while
    * minFrame holds its sentinel.
    */
   public float getMinFrame() {
      float result;
      if (this.composition == null) {
         result = 0.0F;
      } else {
         float current = this.minFrame;
         result = current;
         if (current == Integer.MIN_VALUE) {
            result = this.composition.getStartFrame();
         }
      }

      return result;
   }

   @Override
   public boolean isRunning() {
      return this.running;
   }

   public float getSpeed() {
      return this.speed;
   }

   /**
    * Listeners get notifyStart before the frame moves. Playback starts at maxFrame when speed is
    * negative and at minFrame otherwise, the repeat counter is reset, and the first callback is
    * posted. Call it after setComposition, because without one both bounds read 0.
    */
   public void playAnimation() {
      this.notifyStart(this.isReversed());
      float startFrame;
      if (this.isReversed()) {
         startFrame = this.getMaxFrame();
      } else {
         startFrame = this.getMinFrame();
      }

      this.setFrame((int)startFrame);
      this.lastFrameTime = System.nanoTime();
      this.repeatCount = 0;
      this.addFrameCallback();
   }

   /**
    * Removing first leaves at most one pending post of this callback, so the calls doFrame makes
    * on each tick never queue it twice.
    */
   protected void addFrameCallback() {
      this.removeFrameCallback();
      Choreographer.getInstance().postFrameCallback(this);
      this.running = true;
   }

   protected void removeFrameCallback() {
      Choreographer.getInstance().removeFrameCallback(this);
      this.running = false;
   }

   /**
    * Negating speed keeps its size and flips the direction that isReversed reads from its sign.
    */
   public void reverseAnimationSpeed() {
      this.setSpeed(-this.getSpeed());
   }

   /**
    * Leaving REVERSE mode during a backward pass undoes that flip, so the speed gets back the sign
    * it had before the turn.
    */
   @Override
   public void setRepeatMode(int value) {
      super.setRepeatMode(value);
      if (value != ValueAnimator.REVERSE && this.reversing) {
         this.reversing = false;
         this.reverseAnimationSpeed();
      }

   }
}
