/*
 * Point property backed by stored keyframes; each createAnimation call builds a new
 * PointKeyframeAnimation producing PointF values, the same value type a transform position uses.
 */
package lottie.animatable;

import android.graphics.PointF;

import java.util.List;

import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

public class PointAnimatableValue extends BaseKeyframeAnimatable {
    public PointAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation((List) this.keyframes);
    }
}
