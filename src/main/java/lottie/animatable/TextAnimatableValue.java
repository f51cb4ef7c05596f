/*
 * Text property backed by stored keyframes; each createAnimation call builds a new
 * TextKeyframeAnimation producing DocumentData values, which carry the text and its styling.
 */
package lottie.animatable;

import java.util.List;

import com.airbnb.lottie.model.DocumentData;
import base.BaseKeyframeAnimatable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

public class TextAnimatableValue extends BaseKeyframeAnimatable {
    public TextAnimatableValue(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
        return new TextKeyframeAnimation((List) this.keyframes);
    }
}
