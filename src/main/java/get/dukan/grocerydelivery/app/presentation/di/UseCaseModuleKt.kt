/*
 * Declares one Koin module, useCaseModule, that registers use cases, holders and services as
 * singletons. Koin runs each single block lazily, the first time its type is requested, and then
 * caches that one instance for the life of the container. Each get() inside a block resolves one
 * constructor argument by its parameter type, from definitions in this module or another loaded
 * module. Because resolution is lazy and by type, the order of entries here does not set
 * construction order; what matters is that every requested type is registered before the first
 * lookup.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.address.AddressHolder
import get.dukan.grocerydelivery.app.domain.usecase.address.AddAddressUseCase
import get.dukan.grocerydelivery.app.domain.usecase.address.EditAddressUseCase
import get.dukan.grocerydelivery.app.domain.usecase.address.GetUserAddressesUseCase
import get.dukan.grocerydelivery.app.domain.usecase.configuration.GetCustomerConfigurationUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductItemUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.GetProductsUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.IncrementProductItemAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateDeviceTokenUseCase
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateFCMInDatabaseUseCase
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsFromRegCodeUseCase
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsUseCase
import get.dukan.grocerydelivery.app.domain.usecase.user.SignUpUseCase
import app.ui.holder.UseCaseHolder
import holders.OrderHolder
import org.koin.dsl.module
import app.services2.Services
import work.ClearCartUseCase
import work.TaskRunner

/**
 * Must be loaded with startKoin or loadKoinModules together with the modules that supply the
 * constructor arguments; a get() whose type has no definition throws when that singleton is first
 * built, not when the module loads.
 */
val useCaseModule = module {
    single { UseCaseHolder(get()) }
    // Each of the four get() calls is matched to the type of the constructor parameter in its
    // position, so each of those types needs its own definition in the graph.
    single { SignUpUseCase(get(), get(), get(), get()) }
    single{AddressHolder(get()) }
    single{GetUserAddressesUseCase(get())}
    single { Services(get(), get()) }
    single { OrderHolder(get()) }
    single { UpdateDeviceTokenUseCase(get(), get()) }
    single { UpdateFCMInDatabaseUseCase(get(), get()) }
    single { GetCustomerConfigurationUseCase(get(), get()) }
    single { AddAddressUseCase(get(),get()) }
    single { EditAddressUseCase(get(),get()) }

    // These product use cases are shared singletons, so any state one of them holds is seen by
    // every caller that injects it.
    single { InsertProductUseCase(get()) }
    single { DeleteProductUseCase(get()) }
    single { DecrementProductAmountUseCase(get()) }
    single { TaskRunner(get()) }
    single { ClearCartUseCase(get()) }


    single { GetStoreDetailsFromRegCodeUseCase(get(), get(), get()) }
    single { GetStoreDetailsUseCase(get()) }
    // A named definition passed this way behaves like an inline block: Koin invokes it with the
    // scope and parameters and registers the type it returns.
    single(definition = UseCaseModuleLambda6)

    single { GetProductsUseCase(get()) }
    single { DeleteProductItemUseCase(get()) }
    single { IncrementProductItemAmountUseCase(get()) }

    // Definitions kept in their own files in this package.
    single(definition = UseCaseModuleLambda5)
    single(definition = UseCaseModuleLambda50)
    single(definition = UseCaseModuleLambda7)
    single(definition = UseCaseModuleLambda8)
    single(definition = UseCaseModuleLambda9)
    // These entries call constructors with no arguments, so they draw nothing from the graph; each
    // registers whatever type its call returns, created once on first request.
    single { AuthApiHolderDefinition() }
    single { CartHolderDefinition() }
    single { ChatRepositoryHolderDefinition() }
    single { ChatServiceHolderDefinition() }
    single { CheckoutDefinition() }
    single { CustomerApiHolderDefinition() }
    single { DecrementProductItemAmountDefinition() }
    single { FirstHolderDefinition() }
    single { GetOrderPaymentStatusDefinition() }
    single { GetProductDetailsDefinition() }
    single { LoginDefinition() }
    single { LogoutDefinition() }
    single { OtpRequesterDefinition() }
    single { PaymentHolderDefinition() }
    single { SecondHolderDefinition() }
    single { ServiceHolderDefinition() }
    single { ServicePairDefinition() }
    single { ServiceProviderDefinition() }
    single { StoreApiHolderDefinition() }
    single { StoreHolderDefinition() }
    single { ThirdHolderDefinition() }
    single { UseCaseHolderDefinition() }
}
