/*
 * Product holds catalog data for an item together with mutable cart and display state, and
 * resolves which variant is currently selected. Resolving the selection can change state: when no
 * variant is flagged, the default variant gets marked as selected. Both price totals build on that
 * selection and add the selected options of the variant, each priced by its quantity.
 * writeToParcel and CREATOR.createFromParcel must write and read fields in exactly the same order.
 * Variants are nested inline in the same Parcel stream.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcel
import android.os.Parcelable

/**
 * The fields after availabilityStatus are client-side state with defaults. They are still written
 * to and restored from the Parcel, so cart state survives being passed between screens.
 */
data class Product(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val price: Double?,
    val priceAfterDiscount: Double?,
    val discountAmount: Double?,
    val description: String?,
    val categoryId: String?,
    val subCategoryId: String?,
    val openPriceOnSelectionMenu: Int, //0 no - 1 yes
    val hasVariants: Boolean,
    val hasOptions: Boolean,
    val variants: List<ProductVariant>,
    var availabilityStatus: ProductAvailabilityStatus,

    var categoryName: String? = null,
    var subCategoryName: String? = null,
    var isAddedToCart: Boolean = false,
    var cartQuantity: Int = 0,
    var viewType: Int = 0,
): Parcelable {
    /**
     * first throws NoSuchElementException when no variant reports isDefault(), so any product that
     * has no variant selected must have a default variant.
     */
    private fun getAndSelectDefaultVariant() = variants.first { it.isDefault() }.apply { isSelected = true }

    fun hasSelectedVariant(): Boolean = variants.any { it.isSelected }

    fun getSelectedVariantName() = getSelectedVariant().name

    /**
     * This is not read-only: the first call with nothing selected flags the default variant, so
     * hasSelectedVariant returns true from then on.
     */
    fun getSelectedVariant(): ProductVariant =
        variants.firstOrNull { it.isSelected } ?: getAndSelectDefaultVariant()

    fun getSelectedVariantId(): String = getSelectedVariant().id

    /**
     * Resets options on every variant, not only the selected one. The variants' own isSelected
     * flags are left unchanged.
     */
    fun clearOptionsSelection() {
        variants
            .forEach { variant ->
                variant.optionGroups
                    .forEach { optionGroup ->
                        optionGroup.options
                            .forEach { option ->
                                option.quantity = 0
                                option.isSelected = false
                            }
                    }
            }
    }

    /**
     * A null priceAfterDiscount also counts as a discount. For example, price 10.0 with
     * priceAfterDiscount null returns true.
     */
    fun hasDiscount(): Boolean {
        return price != null && price != priceAfterDiscount
    }

    /**
     * The returned map always has exactly one entry, keyed by the selected variant's id, so
     * calling this may also select the default variant.
     */
    fun getSelectedVariantAndOptions(): MutableMap<String, MutableList<Pair<String, List<ProductOption>>>> {
        val map: MutableMap<String, MutableList<Pair<String, List<ProductOption>>>> = mutableMapOf()
        map[getSelectedVariantId()] = getSelectedVariant().selectedOptionsInConjunctionWithGroupId.toMutableList()
        return map
    }

    fun shouldOpenProductDetails(): Boolean {
        return openPriceOnSelectionMenu == 1
    }

    /**
     * Only an exact 0.0 priceAfterDiscount triggers this, not null.
     */
    fun hasMultiplePrices(): Boolean {
        return hasVariants || priceAfterDiscount == 0.0
    }

    /**
     * Uses the selected variant's prices, not the product-level price fields. Example: variant
     * priceAfterDiscount 8.0 plus one selected option at 1.5 with quantity 2 gives 8.0 + 3.0 =
     * 11.0. A selected option with quantity 0 adds nothing.
     */
    fun getCumulativePriceAfterDiscount(): Double =
        getSelectedVariant().let { variant ->
            // Start with the variant's discount price or default to 0.0 if null
            var total = variant.priceAfterDiscount ?: 0.0

            // Iterate over all option groups in the selected variant
            variant.optionGroups.forEach { optionGroup ->
                // Select the options within the group that are marked as selected
                val selectedOptions = optionGroup.options.filter { it.isSelected }

                // Add the price of each selected option to the total
                selectedOptions.forEach { option ->
                    // Multiply the option price by its quantity if price is not null, otherwise default to 0.0
                    total += option.price?.times(option.quantity) ?: 0.0
                }
            }
            // Return the computed total discount price
            total
        }



    /**
     * Mirrors getCumulativePriceAfterDiscount but starts from variant.price. Example: price 10.0
     * with the same option gives 13.0.
     */
    fun getCumulativePrice(): Double =
        getSelectedVariant().let { variant ->
            // Start with the variant's base price or default to 0.0 if null
            var total = variant.price ?: 0.0

            // Iterate over all option groups in the selected variant
            variant.optionGroups.forEach { optionGroup ->
                // Select the options within the group that are marked as selected
                val selectedOptions = optionGroup.options.filter { it.isSelected }

                // Add the price of each selected option to the total
                selectedOptions.forEach { option ->
                    // Multiply the option price by its quantity if price is not null, otherwise default to 0.0
                    total += option.price?.times(option.quantity) ?: 0.0
                }
            }
            // Return the computed total price
            total
        }


    override fun describeContents(): Int {
        return 0
    }
    
    /**
     * Any change to field order or encoding here must be repeated in createFromParcel, or every
     * later read goes out of step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(imageUrl)
        
        // Nullable doubles are written as a presence flag (0 or 1), followed by the value only
        // when the flag is 1.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        
        if (priceAfterDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(priceAfterDiscount)
        }
        
        if (discountAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(discountAmount)
        }
        
        dest.writeString(description)
        dest.writeString(categoryId)
        dest.writeString(subCategoryId)
        dest.writeInt(openPriceOnSelectionMenu)
        dest.writeInt(if (hasVariants) 1 else 0)
        dest.writeInt(if (hasOptions) 1 else 0)

        // Variants are written as a count followed by each variant
        dest.writeInt(variants.size)
        // Each variant writes its own fields inline, so ProductVariant.CREATOR must consume
        // exactly what ProductVariant.writeToParcel produces.
        for (variant in variants) {
            variant.writeToParcel(dest, flags)
        }
        // The enum is stored by constant name and read back with valueOf, so renaming a constant
        // breaks parcels that already exist.
        dest.writeString(availabilityStatus.name)
        
        dest.writeString(categoryName)
        dest.writeString(subCategoryName)
        dest.writeInt(if (isAddedToCart) 1 else 0)
        dest.writeInt(cartQuantity)
        dest.writeInt(viewType)
    }
    
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(source: Parcel): Product {
            // A null id or name is read back as an empty string rather than failing.
            val id = source.readString() ?: ""
            val name = source.readString() ?: ""
            val imageUrl = source.readString()
            
            // Reads the flag first and reads a double only when the flag is nonzero, matching the
            // writer.
            val price = if (source.readInt() == 0) null else source.readDouble()
            val priceAfterDiscount = if (source.readInt() == 0) null else source.readDouble()
            val discountAmount = if (source.readInt() == 0) null else source.readDouble()
            
            val description = source.readString()
            val categoryId = source.readString()
            val subCategoryId = source.readString()
            val openPriceOnSelectionMenu = source.readInt()
            val hasVariants = source.readInt() != 0
            val hasOptions = source.readInt() != 0
            val variantCount = source.readInt()
            // Pre-sizes the list to the count written before the variants.
            val variants = ArrayList<ProductVariant>(variantCount)
            repeat(variantCount) {
                variants.add(ProductVariant.CREATOR.createFromParcel(source))
            }
            // This throws if the string is null or names no existing constant.
            val availabilityStatus = ProductAvailabilityStatus.valueOf(source.readString()!!)
            
            val categoryName = source.readString()
            val subCategoryName = source.readString()
            val isAddedToCart = source.readInt() != 0
            val cartQuantity = source.readInt()
            val viewType = source.readInt()
            
            return Product(
                id, name, imageUrl, price, priceAfterDiscount, discountAmount,
                description, categoryId, subCategoryId, openPriceOnSelectionMenu,
                hasVariants, hasOptions, variants, availabilityStatus,
                categoryName, subCategoryName, isAddedToCart, cartQuantity, viewType
            )
        }
        
        /**
         * Returns nulls for the caller to fill, as the Parcelable array contract expects.
         */
        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
