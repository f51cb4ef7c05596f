/*
 * Holds a PreferenceStore resolved from the Koin container lazily on first access.
 */
package get.dukan.grocerydelivery.app.presentation.util

import preferences.PreferenceStore
import org.koin.core.component.KoinComponent

object RemoteConfigHelper : KoinComponent {

    private val koinService by lazy {
      getKoin().get<PreferenceStore>()
    }

}
