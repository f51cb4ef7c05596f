/*
 * Describes a group of options with min and max selection limits, and derives its selection state
 * from the isSelected flags and quantities of its options. A minLimit and maxLimit both of 0 mean
 * the selection is unlimited. Parceling writes the scalar fields and the enum by its name, then
 * the option count followed by each option in ProductOption's own format.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcel
import android.os.Parcelable
import com.dallevik.core.enum_.ChoiceOption

data class ProductOptionGroup(
    val id: String,
    val name: String,
    val instructions: String?,
    val maxLimit: Int,
    val minLimit: Int,
    val maxPerOption: Int,
    val choiceType: String,
    val showSelectionLimitationLabel: ChoiceOption,
    val options: List<ProductOption>
) :Parcelable{
    /**
     * Getters are recomputed on every access, so they follow later changes to the options' mutable
     * flags.
     */
    val selectedOptions :List<ProductOption> get() = this.options.filter { it.isSelected }
    val numberOfSelectedOptions :Int get() = this.options.count{ it.isSelected }
    val isOptional:Boolean get() = this.minLimit == 0
    val isRequired:Boolean get() = this.minLimit >= 1
    val isMultipleSelectionPerOptionEnabled:Boolean get() = choiceType == "multi"
    //if max equals 1
    val isSingleSelection:Boolean get() = this.maxLimit == 1
    //if max greater than 1 or selection is unlimited
    val isMultipleSelection:Boolean get() = this.maxLimit > 1 || minLimit == 0 && maxLimit == 0
    val isShowSelectionLimitation:Boolean get() = showSelectionLimitationLabel == ChoiceOption.YES
    // if max and min = 0 then any number of options may be selected
    private val isUnLimitedSelection:Boolean get() = minLimit == 0 && maxLimit == 0
    /**
     * Limits are checked against the summed quantities of the selected options, not their count.
     * For example, with min 1 and max 3, selected quantities 2 and 2 give 4 > 3, which returns
     * false. A selected option with quantity 0 adds nothing, so it cannot satisfy a min of 1.
     */
    fun isValidSelection():Boolean{
        if (this.options.isEmpty()){
            return true
        }
        if (isUnLimitedSelection){
            return true
        }
        val selectedOptions = this.options.filter { it.isSelected }
        //if sum of selected options greater than max will return false
        //if min is greater than selected options will be return false
        return !(selectedOptions.sumOf { it.quantity } > this.maxLimit || this.minLimit > selectedOptions.sumOf { it.quantity })
    }
    fun hasSelectedOptions():Boolean = numberOfSelectedOptions > 0
    /**
     * Sums quantities over all options, selected or not, and needs exact equality with maxLimit.
     * Unlimited groups never count as having reached the max.
     */
    fun hasReachedTheMaxOptionSelection():Boolean  = this.options.sumOf { it.quantity } == this.maxLimit && !isUnLimitedSelection

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        ChoiceOption.valueOf(parcel.readString()!!),
        kotlin.run {
            // count followed by each option
            val size = parcel.readInt()
            // Options are decoded in the same order writeToParcel wrote them, since each read
            // consumes the next bytes.
            ArrayList<ProductOption>(size).apply {
                for (i in 0 until size) {
                    add(ProductOption.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(instructions)
        parcel.writeInt(maxLimit)
        parcel.writeInt(minLimit)
        parcel.writeInt(maxPerOption)
        parcel.writeString(choiceType)
        // Written by name and read back with valueOf, which throws IllegalArgumentException if the
        // name matches no ChoiceOption constant.
        parcel.writeString(showSelectionLimitationLabel.name)
        parcel.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOptionGroup> {
        override fun createFromParcel(parcel: Parcel): ProductOptionGroup {
            return ProductOptionGroup(parcel)
        }

        override fun newArray(size: Int): Array<ProductOptionGroup?> {
            return arrayOfNulls(size)
        }
    }

}
