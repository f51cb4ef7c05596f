/*
 * Dialog that lists a store's opening hours, received through navigation arguments, in a vertical
 * RecyclerView, with a close icon that dismisses it. The binding is assembled by hand in
 * onViewCreated from the inflated layout, so the lateinit binding can only be used after that
 * method has run.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails.storeSchedule

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import app.openinghours.OpeningHoursAdapter
import app.openinghours.StoreOpeningHoursDialogArgs
import views.FragmentManageAddressesMapBinding

class StoreOpeningHoursDialogFragment() :
    BaseDialogFragment(R.layout.fragment_store_opening_hours_dialog) {
    lateinit var binding: FragmentManageAddressesMapBinding
    private val args by navArgs<StoreOpeningHoursDialogArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeImg = ViewBindings.findChildViewById(view, R.id.closeImg) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.closeImg)
            )
        val recyclerStoreOpeningHours = ViewBindings.findChildViewById(view, R.id.recyclerStoreOpeningHours) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.recyclerStoreOpeningHours)
            )
        // The layout root must be a CardView, and both lookups above throw with the missing
        // resource name when an id is absent.
        binding = FragmentManageAddressesMapBinding(view as CardView, closeImg, recyclerStoreOpeningHours)
        binding.closeImg.setOnClickListener { dismiss() }
        binding.recyclerStoreOpeningHours.layoutManager = LinearLayoutManager(requireContext())
        // Null entries in the opening hours argument are dropped before the adapter receives the
        // list.
        binding.recyclerStoreOpeningHours.adapter = OpeningHoursAdapter(args.openingHours.filterNotNull())
    }
}
