/*
 * Resolves every definition that the seven modules register, first in a private Koin application
 * and then in the Koin that MyApplication starts. All failures are reported at once as "type:
 * exception" strings, so one run lists every broken definition.
 */
package get.dukan.grocerydelivery.app.presentation.di

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.robolectric.annotation.Config
import stub.backend.BackendServer
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The modules the application loads build every type they register; the data layer's once each. */
@RunWith(RobolectricTestRunner::class)
class DataLayerModulesTest {

    /**
     * Only the first test assigns it, hence the isInitialized check in tearDown.
     */
    private lateinit var app: KoinApplication

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyRegisteredTypeResolves() {
        // koinApplication builds a container that is not registered globally, so it cannot clash
        // with another Koin. allowOverride(false) turns two definitions of one type into an error
        // at load.
        app = koinApplication {
            allowOverride(false)
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                networkModule, dataSourcesModule, repositoryModule, databaseModule, mappersModule,
                interactorModule, appInstanceModule
            )
        }
        // Several registry keys can share one definition, so definitions are deduplicated before
        // each is fetched by its primary type and qualifier. runCatching turns a failed build into
        // a line of the list instead of stopping at the first.
        val failures = app.koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .mapNotNull { definition ->
                runCatching { app.koin.get<Any>(definition.primaryType, definition.qualifier) }
                    .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: $it" }
            }
        assertEquals(emptyList<String>(), failures)
    }

    /** Every type that the modules MyApplication starts register, view models included, builds. */
    @OptIn(KoinInternalApi::class)
    @Test
    @Config(application = MyApplication::class)
    fun everyTypeTheApplicationRegistersResolves() {
        // Port 0 lets the system pick a free port, and the URL property is set before any
        // definition below is resolved.
        val server = BackendServer.start(0)
        System.setProperty("grocery.backend.url", server.url())
        // MyApplication has already started this global Koin by the time the test body runs.
        val koin = GlobalContext.get()
        try {
            val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
                .mapNotNull { definition ->
                    runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                        .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: $it" }
                }
            assertEquals(emptyList<String>(), failures)
        } finally {
            // Cleanup runs even when resolution or the assertion fails: Koin first, then the
            // server, then the property.
            stopKoin()
            server.stop()
            System.clearProperty("grocery.backend.url")
        }
    }

    @After
    fun tearDown() {
        if (::app.isInitialized) app.close()
    }
}
