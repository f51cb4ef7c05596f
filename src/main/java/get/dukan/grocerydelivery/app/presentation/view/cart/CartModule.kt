package get.dukan.grocerydelivery.app.presentation.view.cart

import cart.CartSource
import dependencies.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.usecase.order.CheckoutUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductItemAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductItemUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.IncrementProductItemAmountUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import session2.UserSession

/**
 * Kind.Factory makes each resolution build a new CartViewModel; the injected dependencies follow
 * their own definitions.
 */
val cartModule =
    c.b {
        // Registers CartViewModel as a factory in the root scope
        sb.a(
            BeanDefinition(
                bg.b_2.e,
                CartViewModel::class,
                null,
                {
                    // Arguments are positional, so their order must match CartViewModel's
                    // constructor parameters.
                    CartViewModel(
                        a(DeleteProductItemUseCase::class, null, null),
                        a(CheckoutUseCase::class, null, null),
                        a(IncrementProductItemAmountUseCase::class, null, null),
                        a(DecrementProductItemAmountUseCase::class, null, null),
                        a(CartSource::class, null, null),
                        a(UserSession::class, null, null),
                        a(ViewModelDependencies::class, null, null),
                    )
                },
                Kind.Factory,
                emptyList(),
            ),
            this,
        )
    }
