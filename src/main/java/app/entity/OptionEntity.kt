/*
 * Holds one selected option's id, name, unit price and quantity.
 */
package app.entity

data class OptionEntity(
    val optionId : String,
    val optionName : String,
    val optionPrice : Double,
    val quantity : Int
)
