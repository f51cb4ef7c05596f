/*
 * Path property backed by stored keyframes; each createAnimation call builds a new
 * PathKeyframeAnimation, returned under the raw BaseKeyframeAnimation type.
 */
package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;

public class PathAnimatableValue extends BaseKeyframeAnimatable {
    public PathAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new PathKeyframeAnimation((List) this.keyframes);
    }
}
