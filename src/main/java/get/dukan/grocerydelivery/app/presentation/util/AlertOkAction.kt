package get.dukan.grocerydelivery.app.presentation.util

// Default no-op action for the alert's OK button
object AlertOkAction : () -> Unit {
    /**
     * Being an object, every use shares this one instance.
     */
    override fun invoke() {
        
    }
}
