package get.dukan.grocerydelivery.app.data.dataSource.db.database

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import app.order.repository.OrderRepository
import java.util.BitSet
import java.util.Objects
import java.util.TreeMap
import l1.d_2
import l1.q_2

/**
 * Subclassed by the generated ProductDatabase_Impl, which build() finds by a name derived from
 * this class, so renaming or moving this class must keep that name in step.
 */
abstract class ProductDatabase : RoomDatabase() {
    abstract fun orderRepository(): OrderRepository
    
    companion object {
        @JvmField
        val lock = Any()
        @JvmField
        val EMPTY: ProductDatabase? = null
        
        /**
         * Volatile so a value written by one thread is visible to threads that read it without
         * holding lock.
         */
        @Volatile
        @JvmField
        var instance: ProductDatabase? = null

        // Builds a new database instance on every call, resolving the generated "_Impl" class by name
        @JvmStatic
        fun build (context: android.content.Context): ProductDatabase {
            val journalMode = RoomDatabase.JournalMode.AUTOMATIC
            if ("product.db".isBlank()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            val callbacks = ArrayList<Any>()
            val typeConverters = ArrayList<Any>()
            val autoMigrationSpecs = ArrayList<Any>()
            val migrationContainer = RoomDatabase.b_2()
            val migrationsNotRequiredFrom = LinkedHashSet<Int>()
            val walMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
            val ioExecutor = j.a_2.c
            val openHelperFactory = q1.c_2()
            val autoCloseTimeout = -1L
            if (autoCloseTimeout > 0L) {
                throw IllegalArgumentException("Required value was null.")
            }
            // AUTOMATIC journal mode falls back to TRUNCATE on low-RAM devices
            val activityManager = context.getSystemService("activity") as ActivityManager
            val resolvedJournalMode = if (!activityManager.isLowRamDevice) walMode else RoomDatabase.JournalMode.TRUNCATE
            val config = d_2(context, "product.db", openHelperFactory, migrationContainer, callbacks, false,
                resolvedJournalMode, ioExecutor, ioExecutor, null, false, true, migrationsNotRequiredFrom, null, null,
                null, typeConverters, autoMigrationSpecs)

            val packageName = ProductDatabase::class.java.getPackage().name
            val canonicalName = ProductDatabase::class.java.canonicalName
            // For a top-level class this strips the package and its dot, so
            // "get.dukan.grocerydelivery.app.data.dataSource.db.database.ProductDatabase" becomes
            // "ProductDatabase". A nested class keeps its outer names.
            val simpleName = if (packageName.isEmpty()) canonicalName else canonicalName.substring(packageName.length + 1)
            // Dots become underscores, so "ProductDatabase" gives "ProductDatabase_Impl" and a
            // nested "Outer.Inner" would give "Outer_Inner_Impl".
            val implName = simpleName.replace('.', '_') + "_Impl"
            val instanceObject: Any = try {
                // Passing true runs the class's static initializers. The no-argument constructor
                // must be accessible, or IllegalAccessException is raised.
                Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                    ProductDatabase::class.java.classLoader).newInstance()
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("Cannot find implementation for " + ProductDatabase::class.java.canonicalName + ". " + implName + " does not exist")
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot access the constructor ${ProductDatabase::class.java}.canonicalName")
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create an instance of ${ProductDatabase::class.java}.canonicalName")
            }
            val database = instanceObject as RoomDatabase
            database.d = database.d(config)

            // Match every required auto migration spec with one provided in the configuration
            val requiredAutoMigrationSpecs = database.h()
            // Bit i is set once the i-th provided spec satisfies some requirement. Any provided
            // spec left unset is rejected below, so extra specs fail the build rather than being
            // ignored.
            val usedAutoMigrationSpecs = BitSet()
            for (spec in requiredAutoMigrationSpecs) {
                var foundIndex = -1
                // Searching from the end means that when several provided specs match, the last
                // one listed wins.
                for (index in config.m.indices.reversed()) {
                    if (spec.isAssignableFrom(config.m[index].javaClass)) {
                        usedAutoMigrationSpecs.set(index)
                        foundIndex = index
                        break
                    }
                }
                // A requirement with no assignable provider fails here, at build time, instead of
                // later.
                if (foundIndex < 0) {
                    throw IllegalArgumentException("A required auto migration spec (" + spec.canonicalName + ") is missing in the database configuration.")
                }
                database.h[spec] = config.m[foundIndex]
            }
            for (index in config.m.indices.reversed()) {
                if (!usedAutoMigrationSpecs.get(index)) {
                    throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                }
            }

            for (migration in database.e(database.h)) {
                val migrations = config.d.a
                val alreadyAdded = if (migrations.containsKey(0)) {
                    (migrations[0] ?: emptyMap()).containsKey(0)
                } else {
                    false
                }
                if (!alreadyAdded) {
                    val startMigrations = config.d.a.getOrPut(0) { TreeMap() }
                    if (startMigrations.containsKey(0)) {
                        Log.w("ROOM", "Overriding migration " + startMigrations[0] + " with " + migration)
                    }
                    startMigrations[0] = migration
                }
            }

            val copyOpenHelper = database.p(androidx.room.d_2::class.java, database.f())
            if (copyOpenHelper != null) {
                copyOpenHelper.h = config
            }
            if (database.p(androidx.room.a_2::class.java, database.f()) != null) {
                Objects.requireNonNull(database.e)
                throw NullPointerException()
            }
            val writeAheadLoggingEnabled = config.f == walMode
            database.f().setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
            database.g = config.e
            database.b = config.g
            database.c = q_2(config.h)
            database.f = false

            // Match every required type converter with one provided in the configuration
            val requiredTypeConverters = database.i()
            // This uses the same bookkeeping as for auto migration specs. Every provided converter
            // must satisfy at least one requirement, or the check below throws.
            val usedTypeConverters = BitSet()
            for ((daoClass, converterClasses) in requiredTypeConverters) {
                for (converterClass in converterClasses) {
                    var foundIndex = -1
                    // The last matching converter in the list wins. One provided converter may
                    // satisfy several requirements and is stored once for each.
                    for (index in config.l.indices.reversed()) {
                        if (converterClass.isAssignableFrom(config.l[index].javaClass)) {
                            usedTypeConverters.set(index)
                            foundIndex = index
                            break
                        }
                    }
                    if (foundIndex < 0) {
                        throw IllegalArgumentException("A required type converter (" + converterClass + ") for " + daoClass.canonicalName + " is missing in the database configuration.")
                    }
                    database.l[converterClass] = config.l[foundIndex]
                }
            }
            for (index in config.l.indices.reversed()) {
                if (!usedTypeConverters.get(index)) {
                    throw IllegalArgumentException("Unexpected type converter " + config.l[index] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
                }
            }
            // Neither instance nor lock is read or written here, so each call hands back a
            // separate object.
            return database as ProductDatabase
        }
    }
}
