/*
 * Registers OnBoardingViewModel with Koin, resolving its session and dependencies from the graph.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.onboarding

import org.koin.dsl.module

val onBoardingModule = module {
    factory { OnBoardingViewModel(session = get(), dependencies = get()) }
}
