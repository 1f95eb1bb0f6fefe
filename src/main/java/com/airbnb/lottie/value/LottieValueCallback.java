/*
 * Supplies the value of an animated property. getInterpolatedValue packs the keyframe timing into
 * one reused LottieFrameInfo and hands it to getValue, which by default ignores it and returns the
 * value given to the constructor. Subclasses override getValue to compute a value for each frame.
 */
package com.airbnb.lottie.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class LottieValueCallback<T> {
   /**
    * The same holder is overwritten on every call, so its contents are only valid during that
    * getValue call.
    */
   private final LottieFrameInfo<T> valueHolder;
   BaseKeyframeAnimation<?, ?> animation;
   protected T value;

   public LottieValueCallback(T value) {
      this.valueHolder = new LottieFrameInfo<>();
      this.value = value;
   }

   public final T getInterpolatedValue(float startFrame, float endFrame, T startValue, T endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
      this.valueHolder.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
      return this.getValue(this.valueHolder);
   }

   public T getValue(LottieFrameInfo<T> frameInfo) {
      return this.value;
   }

   public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
      this.animation = animation;
   }
}
