package lottie.animatable;

import java.util.List;

import model.ScaleXY;
import base.BaseKeyframeAnimatable;
import animation.KeyframeAnimation;
import animation.PointKeyframeAnimation;

public class ScaleAnimatableValue extends BaseKeyframeAnimatable {
    public ScaleAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        // PointKeyframeAnimation is shared with the point and text values, and each passes a
        // different mode argument (0 here).
        return new PointKeyframeAnimation((List) this.keyframes, 0);
    }
}
