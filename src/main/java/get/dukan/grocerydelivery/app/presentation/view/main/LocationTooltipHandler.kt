/*
 * Shows or hides the location tooltip balloon anchored to the toolbar title, driven by a Boolean.
 * True builds a styled Balloon, stores it on the fragment, aligns it to the anchor and routes its
 * clicks to LocationTooltipListener. False dismisses the stored balloon. The fragment's balloon
 * field is the shared state: it stops a second balloon from being built while one is showing, and
 * both the click path and the false path dismiss it.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import get.dukan.grocerydelivery.app.R
import app.ui.balloon.AlignBalloonRunnable
import tooltip.DimensionConverter
import app.ui.balloon.FunctionClickListener

class LocationTooltipHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(showTooltip: Any?) {
        // A null or non-Boolean value throws at this cast before either branch runs.
        if (showTooltip as Boolean) {
            // Returns early when the current balloon is showing, so it is not replaced.
            if (fragment.balloon?.isShowing == true) {
                return
            }

            val context = fragment.requireContext()
            val builder = Balloon.Builder(context)
            val size = Int.MIN_VALUE.toFloat()
            builder.height = DimensionConverter.toPixels(1, size)
            builder.width = DimensionConverter.toPixels(1, size)
            // With outside touches ignored and no focus, the tooltip stays until it is clicked, a
            // false value arrives, or the auto-dismiss timer fires.
            builder.dismissWhenTouchOutside = false
            builder.isFocusable = false
            // Balloon takes this duration in milliseconds, so the tooltip closes by itself after
            // 20 seconds.
            builder.autoDismissDuration = 20000L
            val margin = 50f
            builder.marginLeft = DimensionConverter.toPixels(1, margin)
            builder.marginRight = DimensionConverter.toPixels(1, margin)
            builder.text = fragment.getString(R.string.location_tooltip_message)
            builder.textTypefaceObject = ResourcesCompat.getFont(
                fragment.requireContext(), R.font.font_regular
            )
            builder.textColor = ContextCompat.getColor(context, R.color.white)
            builder.textSize = 15f
            builder.arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
            builder.arrowSize = DimensionConverter.toPixels(1, 10f)
            // A value of 0.5 centres the arrow along the balloon, and ALIGN_ANCHOR places it
            // against the anchor view.
            builder.arrowPosition = 0.5f
            val padding = 12f
            builder.paddingLeft = DimensionConverter.toPixels(1, padding)
            builder.paddingTop = DimensionConverter.toPixels(1, padding)
            builder.paddingRight = DimensionConverter.toPixels(1, padding)
            builder.paddingBottom = DimensionConverter.toPixels(1, padding)
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the radius is 8 dp converted to pixels
            // with the system display metrics rather than the fragment's context.
            builder.cornerRadius = TypedValue.applyDimension(1, 8f, Resources.getSystem().displayMetrics)
            builder.backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary)
            builder.balloonAnimation = BalloonAnimation.ELASTIC
            // The balloon is tied to the fragment's view lifecycle, not the fragment's own
            // lifecycle.
            builder.lifecycleOwner = fragment.viewLifecycleOwner

            // The new balloon replaces the field, so the guard above, the else branch and the
            // click listener all reach this same instance.
            fragment.balloon = builder.build()

            val anchorView: View = fragment.binding.toolbar.title

            // Alignment is posted to the anchor's queue, so it runs on the UI thread after this
            // call returns rather than during it.
            anchorView.post(
                AlignBalloonRunnable(
                    fragment.balloon, anchorView, 0, 0
                )
            )

            // A click dismisses the balloon and also records in the view model that the hint was
            // dismissed, which the false branch does not do.
            fragment.balloon?.setOnBalloonClickListener(FunctionClickListener(LocationTooltipListener(fragment))::onClick)
        } else {
            // False calls the same dismiss() the click listener uses.
            fragment.balloon?.dismiss()
        }
    }
}
