/*
 * Room database whose single accessor, productDao(), returns an OrderRepository; its companion
 * holds a lock object, a null EMPTY, a volatile instance slot and build(), which opens product.db.
 */
package get.dukan.grocerydelivery.app.data.dataSource.db.database

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import app.order.repository.OrderRepository
import java.util.BitSet
import java.util.Objects
import java.util.TreeMap
import androidx.room.Room

abstract class ProductDatabase : RoomDatabase() {
    abstract fun productDao(): OrderRepository
    
    companion object {
        @JvmField
        val lock = Any()
        @JvmField
        val EMPTY: ProductDatabase? = null
        
        @Volatile
        @JvmField
        var instance: ProductDatabase? = null

        // Builds a new database instance on every call, resolving the generated "_Impl" class by name
        @JvmStatic
        fun build (context: android.content.Context): ProductDatabase {
            return Room.databaseBuilder(context, ProductDatabase::class.java, "product.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
