package app.location.view

import android.view.View
import android.widget.AdapterView
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.map.MapFragment

/** A tapped place suggestion: its details are loaded by the place id of the prediction with that name. */
class ItemClickListener(val fragment: MapFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val name = parent.getItemAtPosition(position)
        val place = fragment.mapViewModel.placePredictions.value?.predictions?.firstOrNull { it.placeName == name }
        fragment.mapViewModel.selectPlace(place?.placeId)
    }
}
