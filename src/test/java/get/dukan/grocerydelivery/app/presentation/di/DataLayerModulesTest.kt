package get.dukan.grocerydelivery.app.presentation.di

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The data-layer modules the application loads build every type they register, once each. */
@RunWith(RobolectricTestRunner::class)
class DataLayerModulesTest {

    private lateinit var app: KoinApplication

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyRegisteredTypeResolves() {
        app = koinApplication {
            allowOverride(false)
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                networkModule, dataSourcesModule, repositoryModule, databaseModule, mappersModule,
                interactorModule, appInstanceModule
            )
        }
        val failures = app.koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .mapNotNull { definition ->
                runCatching { app.koin.get<Any>(definition.primaryType, definition.qualifier) }
                    .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: $it" }
            }
        assertEquals(emptyList<String>(), failures)
    }

    @After
    fun tearDown() = app.close()
}
