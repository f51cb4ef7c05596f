package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import animation.KeyframeAnimation;
import animation.ScaleKeyframeAnimation;

/**
 * Integer-typed value. Each createAnimation call builds a new animation over these keyframes.
 */
public class IntegerAnimatableValue extends BaseKeyframeAnimatable {
    public IntegerAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Integer, Integer> createAnimation() {
        return new ScaleKeyframeAnimation((List) this.keyframes);
    }
}
