/*
 * Float property backed by the keyframes kept in BaseKeyframeAnimatable; each createAnimation call
 * builds a new FloatKeyframeAnimation over those stored keyframes.
 */
package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class FloatAnimatableValue extends BaseKeyframeAnimatable {
    public FloatAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation((List) this.keyframes);
    }
}
