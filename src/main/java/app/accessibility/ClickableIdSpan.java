/*
 * A text span whose click makes a host accessibility node perform the stored action, passing the
 * span id in a bundle.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClickableIdSpan extends ClickableSpan {
	public final int spanId;
	public final AccessibilityNodeInfoCompat host;
	public final int action;

	public ClickableIdSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
		this.spanId = spanId;
		this.host = host;
		this.action = action;

	}

	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
		// The clicked view is ignored; the action targets host instead.
		host.performAction(action, args);
	}
}
