/*
 * Integer property backed by the keyframes kept in BaseKeyframeAnimatable; each createAnimation
 * call builds a new IntegerKeyframeAnimation over the stored keyframes.
 */
package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

public class IntegerAnimatableValue extends BaseKeyframeAnimatable {
    public IntegerAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }
}
