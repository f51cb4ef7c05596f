/*
 * Provides ProductDatabase as a Koin singleton, reusing ProductDatabase.instance when it is
 * already set and otherwise building it from the injected Context under ProductDatabase.lock.
 */
package get.dukan.grocerydelivery.app.presentation.di

import android.content.Context

import get.dukan.grocerydelivery.app.data.dataSource.db.database.ProductDatabase

import org.koin.dsl.module

val databaseModule = module {
    single<ProductDatabase> {
        val context = get<Context>()
        // Double-checked locking around the shared database instance
        ProductDatabase.instance ?: synchronized(ProductDatabase.lock) {
            // This check is repeated inside the lock so that a thread that waited behind another
            // builder reuses that instance instead of building a second one.
            ProductDatabase.instance
                ?: ProductDatabase.build(context).also { ProductDatabase.instance = it }
        }
    }
}
