package get.dukan.grocerydelivery.app.presentation.view.base

interface IBaseViewModel {

    /** A view model's progress: PROCESSING while work runs, IDLE otherwise. */
    enum class Progress {
        PROCESSING,
        IDLE
    }
}
