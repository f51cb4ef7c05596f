/*
 * Contract for a keyframed property: it exposes its keyframes, reports whether it animates and
 * builds a runtime keyframe animation from them.
 */
package lottie.animatable;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();

    List<Keyframe<K>> getKeyframes();

    boolean hasAnimation();
}
