package get.dukan.grocerydelivery.app.presentation.view.productDetailsNew

/** Receives the note confirmed in the special-request dialog and shows it on [fragment]. */
class SetupUiSecondCallback(val fragment: ProductDetailsNewFragment) : (String?) -> Unit {
    override fun invoke(note: String?) {
        fragment.showNote(note)
    }
}
