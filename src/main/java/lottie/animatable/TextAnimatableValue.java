package lottie.animatable;

import java.util.List;

import value.TextDocument;
import base.BaseKeyframeAnimatable;
import animation.KeyframeAnimation;
import animation.PointKeyframeAnimation;

public class TextAnimatableValue extends BaseKeyframeAnimatable {
    public TextAnimatableValue(List list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<TextDocument, TextDocument> createAnimation() {
        // The double cast through raw KeyframeAnimation fits the shared class to TextDocument. The
        // mode argument is 2.
        return (KeyframeAnimation<TextDocument, TextDocument>) (KeyframeAnimation) new PointKeyframeAnimation((List) this.keyframes, 2);
    }
}
