/*
 * Lets a coroutine cancel a task it posted to an Android handler: dispose removes that runnable's
 * pending callbacks from the handler held by the HandlerContext.
 */
package app.coroutines.handler;

import kotlinx.coroutines.android.HandlerContext;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerContext handler;
    public final Runnable task;

    public HandlerCallbackDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.handler = handlerContext;
        this.task = runnable;
    }

    @Override
    public final void dispose() {
        this.handler.handler.removeCallbacks(this.task);
    }
}
