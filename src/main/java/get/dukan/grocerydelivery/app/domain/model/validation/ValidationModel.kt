/*
 * Holds a validation result with a message resource id defaulting to -1.
 */
package get.dukan.grocerydelivery.app.domain.model.validation

data class ValidationModel (
    val isValid: Boolean,
    val validationMessageResourceId: Int=-1,
)
