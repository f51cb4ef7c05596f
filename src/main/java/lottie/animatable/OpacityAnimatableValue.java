package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import animation.IntegerKeyframeAnimation;
import animation.KeyframeAnimation;

/**
 * Opacity keyframes animated as integers. Each createAnimation call builds a new animation.
 */
public class OpacityAnimatableValue extends BaseKeyframeAnimatable {
    public OpacityAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }
}
