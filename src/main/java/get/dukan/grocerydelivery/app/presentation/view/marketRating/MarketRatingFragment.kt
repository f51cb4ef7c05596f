/*
 * Sets up a dialog fragment whose layout must supply a continue button. After the base class
 * builds the view, the button is looked up, a missing button aborts with an exception naming its
 * resource, and clicks go to a BackClickListener built with this fragment.
 */
package get.dukan.grocerydelivery.app.presentation.view.marketRating

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import listener.BackClickListener
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment

class MarketRatingFragment :  BaseDialogFragment(R.layout.fragment_market_rating_dialog) {

    companion object{
        val defaultIndex : Int = 0
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        var continueBtn: Button? = view.findViewById<AppCompatButton>(R.id.continueBtn);

        if (continueBtn == null) {
            val missingId: Int = R.id.continueBtn;

            val resourceName: String = view.getResources().getResourceName(missingId)

            // getResourceName gives the full package:type/entry form, so the message names the
            // exact id the layout lacks.
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // the root of this layout must be a CardView
        var rootCardView: CardView? = view as CardView;


        continueBtn.setOnClickListener(BackClickListener(this@MarketRatingFragment))



    }

}
