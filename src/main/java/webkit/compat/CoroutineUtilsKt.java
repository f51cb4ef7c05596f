/*
 * Helpers for WebView feature lookup and for starting coroutines so that a failure during start
 * reaches the completion continuation. isFeatureSupported looks a feature up by name across
 * WebViewFeatureInternal. The launch and start helpers intercept a continuation and resume it once
 * with Unit through ContinuationRunner; any throwable goes to resumeWithFailure, which fails the
 * completion and rethrows.
 */
package webkit.compat;

import androidx.webkit.internal.WebViewFeatureInternal;

import features.SupportedFeature;

import strings.StringFormatter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import dispatch.ContinuationRunner;

public class CoroutineUtilsKt {
    public static boolean isFeatureSupported(String feature) {
        Object match;
        // Every known feature is gathered first, then filtered by name equality.
        HashSet allFeatures = new HashSet();
        allFeatures.addAll(Arrays.asList(WebViewFeatureInternal.values()));
        HashSet matching = new HashSet();
        Iterator iterator = allFeatures.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            SupportedFeature candidate = (SupportedFeature) iterator.next();
            if (candidate.getName().equals(feature)) {
                matching.add(candidate);
            }
        }
        // No match means the name is unknown, which throws rather than returning false.
        if (!matching.isEmpty()) {
            Iterator matchIterator = matching.iterator();
            // True if any one of the same-named features is supported; two matches where one
            // reports unsupported and the other supported still give true, whatever the set's
            // iteration order.
            while (true) {
                if (!matchIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = matchIterator.next();
                if (((SupportedFeature) match).isSupported()) {
                    break;
                }
            }
            return match != null;
        }
        throw new RuntimeException(StringFormatter.concat("Unknown feature ", feature));
    }

    public static final <R, T> void launchCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // Creates the coroutine from function with receiver and completion, routes it through
            // its interceptor and resumes it once with Unit; onCancellation is handed on to the
            // runner.
            ContinuationRunner.resumeCancellable(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion)), Result.constructor_impl(Unit.INSTANCE), onCancellation);
        } catch (Throwable error) {
            // A failure while starting is delivered to completion and then rethrown.
            resumeWithFailure(completion, error);
            throw null;
        }
    }

    public static final void startCancellable(Continuation<? super Unit> continuation, Continuation<?> completion) {
        try {
            // Same start sequence for a continuation that already exists, with no cancellation
            // callback.
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            ContinuationRunner.resumeCancellable(intercepted, Result.constructor_impl(Unit.INSTANCE), null);
        } catch (Throwable error) {
            resumeWithFailure(completion, error);
            throw null;
        }
    }

    /**
     * Always ends by throwing: the continuation is resumed with the failure, then error is
     * rethrown; if resumeWith itself throws, that throwable propagates instead, and sneakyThrow
     * lets checked throwables pass without a declaration.
     */
    public static final void resumeWithFailure(Continuation<?> continuation, Throwable error) {
        try {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(error)));
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void launchCancellableDefault(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int mask) {
        // Starts through launchCancellable with null as the cancellation callback.
        launchCancellable(function, receiver, completion, null);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
