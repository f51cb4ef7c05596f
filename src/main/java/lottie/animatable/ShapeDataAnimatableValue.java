/*
 * Shape property backed by stored keyframes; each createAnimation call builds a new
 * ShapeKeyframeAnimation, returned with its concrete type.
 */
package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

public class ShapeDataAnimatableValue extends BaseKeyframeAnimatable {
    public ShapeDataAnimatableValue(List list) {
        super(list);
    }

    @Override
    public ShapeKeyframeAnimation createAnimation() {
        return new ShapeKeyframeAnimation((List) this.keyframes);
    }
}
