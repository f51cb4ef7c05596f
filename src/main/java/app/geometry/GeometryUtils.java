package app.geometry;

import android.graphics.RectF;

import app.coroutines.ContextCoroutine;
import app.coroutines.ResumableTask;
import app.dispatch.DispatchingContinuation;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.internal.ThreadContextKt;

public class GeometryUtils {
    /**
     * Returns the center point of the input rect.
     *
     * @param rect Rectangle bounds
     * @return The center of the input rect
     */
    public static float[] toCenterPoints(final RectF rect) {
        // Returns the pair {x, y} in the same x,y layout that boundsFromPoints reads.
        return new float[]{
                rect.centerX(),
                rect.centerY()
        };
    }


    /**
     * Returns the corner points of the input rect.
     *
     * @param rect Rectangle bounds
     * @return The corners of the input rect
     */
    public static float[] toCornerPoints(final RectF rect) {
        return new float[]{
                rect.left, // Top left
                rect.top,
                rect.right, // Top right
                rect.top,
                rect.right, // Bottom right
                rect.bottom,
                rect.left, // Bottom left
                rect.bottom
        };
    }

    /**
     * Resumes the continuation with the outcome of the task: a failure if the task's state
     * holds an exception, otherwise its successful value. When forceDispatch is set, the
     * continuation is taken as a {@link DispatchingContinuation} and its inner continuation
     * is resumed directly within its thread context.
     */
    public static final <T> void resumeWithResult(final ResumableTask<? super T> result, final Continuation<? super T> continuation, boolean forceDispatch) {
        // The state is taken once and passed to both getters, so the exception check and the value
        // come from the same state.
        Object x = result.takeState();
        Throwable exception = result.getExceptionalResult(x);

        // An exception in the state becomes a failure result; otherwise the task's value is
        // resumed as is.
        Object res = Result.constructor_impl(
                exception != null ? ResultKt.createFailure(exception) : (Object) result.getSuccessfulResult(x));

        // Resume in place, inside the continuation's thread context
        if (forceDispatch) {
            // Any other continuation type throws ClassCastException here when forceDispatch is
            // set.
            DispatchingContinuation dispatchedContinuation = (DispatchingContinuation) continuation;

            Continuation uCont = dispatchedContinuation.continuation;
            Object countOrElement = dispatchedContinuation.countOrElement;

            CoroutineContext context = uCont.getContext();
            Object oldValue = ThreadContextKt.c(context, countOrElement);
            // When the returned value equals ThreadContextKt.a, no coroutine is looked up, so the
            // finally block always restores oldValue.
            ContextCoroutine coroutine = oldValue != ThreadContextKt.a ? CoroutineContextKt.d(uCont, context, oldValue) : null;
            try {
                dispatchedContinuation.continuation.resumeWith(res);

                Unit unit = Unit.INSTANCE;

            } finally {
                // This runs even if resumeWith throws. With a coroutine present, oldValue is
                // restored only when clearThreadContext returns true.
                if (coroutine == null || coroutine.clearThreadContext()) {
                    ThreadContextKt.a(context, oldValue);
                }
            }

        } else {
            continuation.resumeWith(res);
        }
    }

    /**
     * Returns a {@link RectF} that provides the bounding area of the input points.
     *
     * @param points an array of starting and ending points the path to create the {@link RectF} from
     * @return a Rect providing the bounding area of the input points
     */
    public static RectF boundsFromPoints(final float[] points) {
        // The rect starts inverted, so the first point sets all four edges. With no points it
        // stays inverted, and sort() turns it into left=-inf, right=+inf.
        final RectF bounds = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        // The index walks the y of each pair. An odd trailing element has no partner and is
        // ignored.
        for (int index = 1; index < points.length; index += 2) {

            // Nearest decimal
            final float x = (Math.round(points[index - 1] * 10.f) / 10.f);
            // This rounds to one decimal place: 12.36 becomes Math.round(123.6)=124, then 12.4.
            final float y = (Math.round(points[index] * 10.f) / 10.f);

            bounds.left = (x < bounds.left) ? x : bounds.left;
            bounds.top = (y < bounds.top) ? y : bounds.top;
            bounds.right = (x > bounds.right) ? x : bounds.right;
            bounds.bottom = (y > bounds.bottom) ? y : bounds.bottom;
        }

        // Sort the result
        bounds.sort();

        return bounds;
    }


    /**
     * Returns whether the specified mode is either 1 or 2.
     */
    public static final boolean isSupportedMode(int mode) {
        return mode == 1 || mode == 2;
    }
}
