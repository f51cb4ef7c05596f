package lottie.animatable;

import java.util.List;

import base.BaseKeyframeAnimatable;
import animation.KeyframeAnimation;
import animation.PathKeyframeAnimation;

/**
 * Path keyframes. Each createAnimation call returns a new animation.
 */
public class PathAnimatableValue extends BaseKeyframeAnimatable {
    public PathAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation createAnimation() {
        return new PathKeyframeAnimation((List) this.keyframes);
    }
}
