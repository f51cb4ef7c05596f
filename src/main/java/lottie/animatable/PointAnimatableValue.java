package lottie.animatable;

import android.graphics.PointF;

import java.util.List;

import base.BaseKeyframeAnimatable;
import animation.KeyframeAnimation;
import animation.PointKeyframeAnimation;

public class PointAnimatableValue extends BaseKeyframeAnimatable {
    public PointAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        // The double cast through raw KeyframeAnimation fits the shared class to PointF. The mode
        // argument is 1.
        return (KeyframeAnimation<PointF, PointF>) (KeyframeAnimation) new PointKeyframeAnimation((List) this.keyframes, 1);
    }
}
