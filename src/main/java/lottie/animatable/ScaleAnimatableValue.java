/*
 * Scale property backed by stored keyframes; each createAnimation call builds a new
 * ScaleKeyframeAnimation producing ScaleXY values for the horizontal and vertical scale.
 */
package lottie.animatable;

import java.util.List;

import com.airbnb.lottie.value.ScaleXY;
import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;

public class ScaleAnimatableValue extends BaseKeyframeAnimatable {
    public ScaleAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation((List) this.keyframes);
    }
}
