/*
 * Shared stateless state callback that ignores every state change it receives.
 */
package app.listeners;

public final class EmptyCallback implements callbacks.StateCallback {
  public static final EmptyCallback instance = new EmptyCallback();

  @Override
  public final void onStateChanged(callbacks.State loadState) {
  }
}
