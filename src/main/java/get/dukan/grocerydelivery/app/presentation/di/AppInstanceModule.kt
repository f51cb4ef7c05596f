/*
 * Registers a single shared ViewModelDependencies, backed by ViewModelDependenciesImpl, for Koin
 * injection.
 */
package get.dukan.grocerydelivery.app.presentation.di

import common.ViewModelDependencies
import common.ViewModelDependenciesImpl

import org.koin.dsl.module

val appInstanceModule = module {
    single<ViewModelDependencies> { ViewModelDependenciesImpl() }
}
