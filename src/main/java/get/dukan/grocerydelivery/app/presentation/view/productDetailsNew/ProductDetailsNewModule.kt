/*
 * Registers a Koin factory giving each request a new ProductDetailsNewViewModel, resolving all
 * five constructor arguments with get().
 */
package get.dukan.grocerydelivery.app.presentation.view.productDetailsNew

import org.koin.dsl.module

val productDetailsNewModule = module {

    factory {
        ProductDetailsNewViewModel(
            getProductDetailsUseCase = get(),
            insertProductUseCase = get(),
            clearCartUseCase = get(),
            session = get() ,
            dependencies = get()
        )
    }
}
