/*
 * Tests Lottie's value animator on Robolectric with a paused frame clock. setUp gives every test a
 * fresh animator with the same small composition and a listener that logs each event into calls.
 * Tests advance playback frame by frame with tick, then check frames, fractions, speed, running
 * state and the logged event order. Together they cover plain play, value callbacks, clamping of
 * frame bounds, restart and reverse repeat modes, cancel and endAnimation.
 */
package com.airbnb.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.airbnb.lottie.utils.LottieValueAnimator;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * Instrumenting the animator's package makes its System.nanoTime follow the paused test clock; with the
 * Choreographer paused, each idle of the main looper runs one frame at its end, so tick(n) moves 10 fps
 * playback by exactly n frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.airbnb.lottie.utils")
public class LottieValueAnimatorTest {
    // 10 fps, frames 0 .. 20.99 (the parser ends at op - 0.01)
    static final String JSON = "{\"v\":\"5.1.1\",\"fr\":10,\"ip\":0,\"op\":21,\"w\":10,\"h\":10,\"layers\":[]}";
    private final LottieValueAnimator animator = new LottieValueAnimator();
    /**
     * Listener events in order, each followed by a space, for example "start end ".
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        // Frames then run only when the test idles the main looper.
        ShadowChoreographer.setPaused(true);
        animator.setComposition(LottieComposition.Factory.fromJsonSync(JSON));
        animator.addListener(new Animator.AnimatorListener() {
            // The reverse overloads add R. The one-argument overloads do nothing, so each event is
            // logged only once.
            public void onAnimationStart(Animator a, boolean reverse) { calls.append("start" + (reverse ? "R " : " ")); }
            public void onAnimationStart(Animator a) { }
            public void onAnimationEnd(Animator a, boolean reverse) { calls.append("end" + (reverse ? "R " : " ")); }
            public void onAnimationEnd(Animator a) { }
            public void onAnimationCancel(Animator a) { calls.append("cancel "); }
            public void onAnimationRepeat(Animator a) { calls.append("repeat "); }
        });
    }

    private void tick(int n) {
        // One frame at 10 fps is 100 ms, so n frames need 100 × n ms.
        ShadowLooper.idleMainLooper(100L * n, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsCompositionFramesOnChoreographerTicks() throws Exception {
        // getDeclaredMethod throws NoSuchMethodException if the class does not declare this
        // method, which fails the test.
        LottieValueAnimator.class.getDeclaredMethod("addFrameCallback"); // the project's copy, not the AAR's
        animator.playAnimation();
        tick(5);
        // Five ticks give frame 5. The asserts expect fraction 0.25, while the animated value is 5
        // / 20.99, about 0.238.
        assertEquals(5f, animator.getFrame(), 0f);
        assertEquals(0.25f, animator.getAnimatedFraction(), 1e-6f);
        assertEquals(5f / 20.99f, (Float) animator.getAnimatedValue(), 1e-6f);
        assertTrue(animator.isRunning());
        // Thirty more frames run past the end: the frame stops at 20, playback stops, and exactly
        // one start and one end are logged.
        tick(30);
        assertEquals(20f, animator.getFrame(), 0f);
        assertFalse(animator.isRunning());
        assertEquals("start end ", calls.toString());
    }

    @Test
    public void valueCallbackHandsOutItsValueOrWhatSubclassComputes() {
        // The base callback returns its fixed value and ignores every argument.
        assertEquals("fixed", new LottieValueCallback<>("fixed").getInterpolatedValue(0, 10, "a", "b", .2f, .4f, .1f));
        LottieValueCallback<Float> lerp = new LottieValueCallback<Float>(0f) {
            @Override
            public Float getValue(LottieFrameInfo<Float> info) {
                return info.getStartValue() + (info.getEndValue() - info.getStartValue()) * info.getInterpolatedKeyframeProgress();
            }
        };
        // The subclass interpolates with the sixth argument, 0.5: 10 + (20 − 10) × 0.5 = 15.
        assertEquals(15f, lerp.getInterpolatedValue(0, 10, 10f, 20f, .2f, .5f, .1f), 1e-6f);
    }

    @Test
    public void boundsAreClampedIntoCompositionAndKeptWhenSetBeforeIt() {
        animator.setFrame(12);
        // Both bounds are clamped into the composition, giving 0 and 20.99.
        animator.setMinAndMaxFrames(-5, 50);
        assertEquals(0f, animator.getMinFrame(), 0f);
        assertEquals(20.99f, animator.getMaxFrame(), 0f);
        // A max below the current frame 12 pulls the frame down to 8.
        animator.setMaxFrame(8);
        assertEquals(8f, animator.getFrame(), 0f);
        animator.setMinFrame(3);
        assertEquals(3f, animator.getMinFrame(), 0f);
        assertEquals(8f, animator.getMaxFrame(), 0f);

        LottieValueAnimator early = new LottieValueAnimator();
        early.setMinAndMaxFrames(4, 100);
        // Bounds set before a composition exists are kept and clamped when it arrives: 4 stays,
        // 100 becomes 20, and the frame starts at the min.
        early.setComposition(LottieComposition.Factory.fromJsonSync(JSON));
        assertEquals(4f, early.getMinFrame(), 0f);
        assertEquals(20f, early.getMaxFrame(), 0f);
        assertEquals(4f, early.getFrame(), 0f);
    }

    @Test
    public void restartModeRepeatsFromMinFrame() {
        // Frames 0 to 2, one repeat. Three ticks finish the first pass and wrap to 0 with a repeat
        // event; five more end the second pass at 2.
        animator.setMinAndMaxFrames(0, 2);
        animator.setRepeatCount(1);
        animator.playAnimation();
        tick(3);
        assertEquals(0f, animator.getFrame(), 0f);
        assertEquals("start repeat ", calls.toString());
        tick(5);
        assertEquals(2f, animator.getFrame(), 0f);
        assertEquals("start repeat end ", calls.toString());
    }

    @Test
    public void reverseModeGoesBackAndForthAndReversedPlayEndsOnMaxFrame() {
        animator.setMinAndMaxFrames(0, 4);
        // After five ticks the frame has reached 4 and reverse mode has flipped the speed to −1.
        // One more tick goes back to 3, and the fraction 0.25 is measured from the top: (4 − 3) /
        // 4.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.playAnimation();
        tick(5);
        assertEquals(4f, animator.getFrame(), 0f);
        assertEquals(-1f, animator.getSpeed(), 0f);
        tick(1);
        assertEquals(3f, animator.getFrame(), 0f);
        assertEquals(0.25f, animator.getAnimatedFraction(), 1e-6f);
        // Switching to RESTART while running backwards sets the speed back to 1.
        animator.setRepeatMode(ValueAnimator.RESTART);
        assertEquals(1f, animator.getSpeed(), 0f);

        animator.setRepeatCount(0);
        // With speed −1, play starts at max frame 4. After ten ticks the frame reads 4 again, with
        // startR and endR logged.
        animator.setSpeed(-1f);
        animator.playAnimation();
        assertEquals(4f, animator.getFrame(), 0f);
        tick(10);
        assertEquals(4f, animator.getFrame(), 0f);
        assertEquals("start repeat startR endR ", calls.toString());
    }

    @Test
    public void cancelAndEndAnimationStopTicks() {
        animator.playAnimation();
        tick(2);
        // cancel freezes the frame at 2; later ticks change nothing, and cancel is logged, not
        // end.
        animator.cancel();
        tick(3);
        assertEquals(2f, animator.getFrame(), 0f);
        assertFalse(animator.isRunning());
        animator.playAnimation();
        tick(1);
        // endAnimation stops at frame 1, logs end, and later ticks change nothing.
        animator.endAnimation();
        tick(3);
        assertEquals(1f, animator.getFrame(), 0f);
        assertEquals("start cancel start end ", calls.toString());
    }
}
