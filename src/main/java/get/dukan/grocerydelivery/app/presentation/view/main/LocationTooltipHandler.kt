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
        if (showTooltip as Boolean) {
            // Returns early when the current balloon's h is true, so it is not replaced.
            if (fragment.balloon?.h == true) {
                return
            }

            val context = fragment.requireContext()
            val builder = Balloon.Builder(context)
            val size = Int.MIN_VALUE.toFloat()
            builder.d = DimensionConverter.toPixels(1, size)
            builder.b = DimensionConverter.toPixels(1, size)
            builder.I = false
            builder.W = false
            builder.K = 20000L
            val margin = 50f
            builder.j = DimensionConverter.toPixels(1, margin)
            builder.i = DimensionConverter.toPixels(1, margin)
            builder.u = fragment.getString(R.string.location_tooltip_message)
            builder.x = ResourcesCompat.getFont(
                fragment.requireContext(), R.font.font_regular
            )
            builder.v = ContextCompat.getColor(context, R.color.white)
            builder.w = 15f
            builder.o = ArrowPositionRules.ALIGN_ANCHOR
            builder.m = DimensionConverter.toPixels(1, 10f)
            builder.n = 0.5f
            val padding = 12f
            builder.e = DimensionConverter.toPixels(1, padding)
            builder.f = DimensionConverter.toPixels(1, padding)
            builder.g = DimensionConverter.toPixels(1, padding)
            builder.h = DimensionConverter.toPixels(1, padding)
            // Unit 1 is dip, so 8 dp becomes 8 × density pixels. For example, density 3 gives 24
            // px.
            builder.t = TypedValue.applyDimension(1, 8f, Resources.getSystem().displayMetrics)
            builder.s = ContextCompat.getColor(context, R.color.colorPrimary)
            builder.O = BalloonAnimation.ELASTIC
            // The balloon is tied to the view lifecycle, not the fragment's own.
            builder.L = fragment.viewLifecycleOwner

            // Kept on the fragment so later emissions and the click listener can reach it.
            fragment.balloon = Balloon(context, builder)

            val anchorView: View = fragment.binding.toolbar.title

            // Posting defers alignment until the toolbar title's queued work has run.
            anchorView.post(
                AlignBalloonRunnable(
                    fragment.balloon, anchorView, 0, 0
                )
            )

            // A click dismisses the balloon and records the hint as dismissed.
            fragment.balloon?.r(FunctionClickListener(LocationTooltipListener(fragment)))
        } else {
            // False calls the same i() the click listener uses.
            fragment.balloon?.i()
        }
    }
}
