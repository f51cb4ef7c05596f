/*
 * Combines two independently keyframed float values, x and y, into one point-valued property that
 * can fill any AnimatableValue<PointF, PointF> slot.
 */
package lottie.animatable;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

public class SplitDimensionPathAnimatableValue implements AnimatableValue<PointF, PointF> {
    public final FloatAnimatableValue x;
    public final FloatAnimatableValue y;

    public SplitDimensionPathAnimatableValue(FloatAnimatableValue x, FloatAnimatableValue y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call builds fresh per-axis animations and joins them into a single point animation.
        return new SplitDimensionPathKeyframeAnimation(this.x.createAnimation(), this.y.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // A split position has no single keyframe list, so callers must read x and y instead of
        // calling this.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean hasAnimation() {
        // Reports animated when either axis is animated. Only two static axes make this false.
        return this.x.hasAnimation() || this.y.hasAnimation();
    }
}
