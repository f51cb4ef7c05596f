package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import animation.FloatKeyframeAnimation;
import animation.KeyframeAnimation;

/**
 * Float keyframes. Each createAnimation call builds a new animation over this value's keyframes.
 */
public class FloatAnimatableValue extends BaseKeyframeAnimatable {
    public FloatAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation((List) this.keyframes);
    }
}
