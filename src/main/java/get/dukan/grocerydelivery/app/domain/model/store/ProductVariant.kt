/*
 * Represents a purchasable variant with its own prices, a default flag and a list of option
 * groups. It checks choices across all groups and gathers the selected options of each group.
 * Parceling is nested: each group writes its options in turn, so every level must read in the
 * order it wrote.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcel
import android.os.Parcelable
import com.dallevik.core.enum_.ChoiceOption

data class ProductVariant(
    val id: String,
    val default: ChoiceOption,
    val name: String,
    val price: Double?,
    val priceAfterDiscount: Double?,
    val optionGroups: List<ProductOptionGroup>,
    var isSelected:Boolean = false
) :Parcelable{
    /**
     * Recomputed on each access. For example, groups A with one selected option and B with none
     * yield [(A.id, [that option])].
     */
    val selectedOptionsInConjunctionWithGroupId : List<Pair<String,List<ProductOption>>>
        get() {
            val selectedOptions:MutableList<Pair<String,List<ProductOption>>> = mutableListOf()
            this.optionGroups.filter { it.hasSelectedOptions() }.forEach {
                selectedOptions.add(
                    Pair(
                        first = it.id,
                        second = it.selectedOptions
                    )
                )
            }
            return selectedOptions
        }

    /**
     * True whenever price is present and differs from priceAfterDiscount. So price 10.0 with 8.0
     * gives true, and price 10.0 with a null priceAfterDiscount also gives true.
     */
    fun hasDiscount():Boolean  = price !=null && price != priceAfterDiscount
    fun isDefault():Boolean  = default == ChoiceOption.YES
    fun hasOptions(): Boolean = this.optionGroups.isNotEmpty()
    /**
     * Returns (false, index) for the first group whose selection is invalid. It returns (true, -1)
     * when every group is valid or there are no groups.
     */
    fun validateOptionsSelection(): Pair<Boolean, Int> {
        optionGroups.forEachIndexed { index, it ->
            if (!it.isValidSelection()){
                // This return exits validateOptionsSelection itself, not just the lambda, so later
                // groups are not checked.
                return Pair(false,index)
            }
        }
        return Pair(true,-1)
    }
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ChoiceOption.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else  parcel.readDouble(),
        kotlin.run {
            // count followed by each option group
            val size = parcel.readInt()
            ArrayList<ProductOptionGroup>(size).apply {
                for (i in 0 until size) {
                    add(ProductOptionGroup.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(default.name)
        parcel.writeString(name)
        // presence flag followed by the value
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        if (priceAfterDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceAfterDiscount)
        }
        // The count has to come before the groups so the constructor knows how many to read.
        parcel.writeInt(optionGroups.size)
        for (group in optionGroups) {
            group.writeToParcel(parcel, flags)
        }
        // Written last, after the nested groups, to match the constructor, which reads the flag
        // last.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductVariant> {
        override fun createFromParcel(parcel: Parcel): ProductVariant {
            return ProductVariant(parcel)
        }

        override fun newArray(size: Int): Array<ProductVariant?> {
            return arrayOfNulls(size)
        }
    }
}
