/*
 * Holds nine keyframed transform properties in public final fields for other code to read, and any
 * of them may be null.
 */
package lottie.animatable;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import content.AnimatableValueOwner;
import content.LayerContent;
import model.TransformProvider;

public class AnimatableTransform implements TransformProvider {
    public final AnimatableValueOwner valueOwner;
    /**
     * Typed by the AnimatableValue interface, so a SplitDimensionPathAnimatableValue with separate
     * x and y keyframes can be stored here.
     */
    public final AnimatableValue<PointF, PointF> position;
    public final TextAnimatableValue text;
    public final FloatAnimatableValue rotation;
    public final IntegerAnimatableValue opacity;
    public final FloatAnimatableValue startValue;
    public final FloatAnimatableValue endValue;
    public final FloatAnimatableValue skew;
    public final FloatAnimatableValue skewAngle;

    /**
     * Every property is null, giving a transform with nothing set.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(AnimatableValueOwner valueOwner, AnimatableValue<PointF, PointF> position, TextAnimatableValue text, FloatAnimatableValue rotation, IntegerAnimatableValue opacity, FloatAnimatableValue startValue, FloatAnimatableValue endValue, FloatAnimatableValue skew, FloatAnimatableValue skewAngle) {
        this.valueOwner = valueOwner;
        this.position = position;
        this.text = text;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startValue = startValue;
        this.endValue = endValue;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    @Override
    public LayerContent createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // No content is created for any drawable or layer, so callers must accept null.
        return null;
    }
}
