/*
 * Describes a store product with its chosen variant, option groups and prices, and derives a line
 * total and a special-request check.
 */
package app.entity

data class ProductEntity(
    @JvmField val id : Long,
    @JvmField val productId : String,
    @JvmField val storeId : String,
    @JvmField val name : String,
    @JvmField val quantity : Int,
    @JvmField val imageUrl : String,
    @JvmField val variantId : String,
    @JvmField val variantName : String,
    @JvmField val optionGroups : List<OptionGroupEntity>,
    @JvmField val price : Double,
    @JvmField val priceAfterDiscount : Double,
    @JvmField val categoryId : String?,
    @JvmField val subCategoryId : String?,
    @JvmField val hasVariants : Boolean,
    @JvmField val storeName : String,
    @JvmField val specialRequest : String?
){
    /**
     * Uses the discounted unit price, not price; for example 2.5 times quantity 4 gives 10.0.
     */
    val totalPrice : Double
        get() = priceAfterDiscount * quantity

    /**
     * False for null, empty or whitespace-only text.
     */
    fun hasSpecialRequest() : Boolean =
        specialRequest.isNullOrBlank().not()
}
