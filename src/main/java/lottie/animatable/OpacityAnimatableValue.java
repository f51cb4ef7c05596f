/*
 * Opacity property that animates exactly like IntegerAnimatableValue: each createAnimation call
 * builds a new IntegerKeyframeAnimation over the stored keyframes.
 */
package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class OpacityAnimatableValue extends BaseKeyframeAnimatable {
    public OpacityAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }
}
