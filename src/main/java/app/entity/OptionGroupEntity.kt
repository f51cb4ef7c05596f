/*
 * Groups the options chosen under one option group id.
 */
package app.entity

data class OptionGroupEntity(
    val optionGroupId : String,
    val options : List<OptionEntity>
)
