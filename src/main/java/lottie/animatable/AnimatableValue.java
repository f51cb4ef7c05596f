package lottie.animatable;

import java.util.List;

import value.Keyframe;
import animation.KeyframeAnimation;

/**
 * Implementations may throw from getKeyframes when the values are split across components.
 */
public interface AnimatableValue<K, A> {
    KeyframeAnimation<K, A> createAnimation();

    List<Keyframe<K>> getKeyframes();

    boolean hasAnimation();
}
