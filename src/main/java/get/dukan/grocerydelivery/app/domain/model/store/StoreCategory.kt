/*
 * Holds one store category as a Parcelable; its subcategory list, product list and selection flag
 * are mutable and default to empty or false.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreCategory(
    val id: String,
    val name: String,
    val storeId: Long,
    val icon: String?,
    var storeSubCategories: List<StoreSubCategory> = listOf(),
    var products: List<Product> = listOf(),
    var isSelected: Boolean = false
) : Parcelable
