package app.entity

data class ProductEntity(
    val id : Long,
    val productId : String,
    val storeId : String,
    val name : String,
    val quantity : Int,
    val imageUrl : String,
    val variantId : String,
    val variantName : String,
    val optionGroups : List<OptionGroupEntity>,
    val price : Double,
    val priceAfterDiscount : Double,
    val categoryId : String?,
    val subCategoryId : String?,
    val hasVariants : Boolean,
    val storeName : String,
    val specialRequest : String?
){
    /**
     * Uses the discounted price, e.g. 2.5 × 3 = 7.5.
     */
    val totalPrice : Double
        get() = priceAfterDiscount * quantity

    /**
     * False for null, empty or whitespace-only requests.
     */
    val hasSpecialRequest : Boolean
        get() = specialRequest.isNullOrBlank().not()
}
