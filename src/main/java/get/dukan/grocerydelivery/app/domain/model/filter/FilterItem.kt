/*
 * Describes one filter option and whether it is selected; @Parcelize generates the Parcelable
 * implementation so instances can travel in Android bundles.
 */
package get.dukan.grocerydelivery.app.domain.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterItem(val nameResource: Int,
                      var isSelected: Boolean,
                      val filterType:String,
):Parcelable
