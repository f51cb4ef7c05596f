/*
 * Concrete Room database for the single product_table. createOpenHelper hands Room a delegate that
 * creates, drops, opens and validates that table, and the platform helper factory then opens the
 * file through it. clearAllTables empties the table, then checkpoints the write-ahead log and
 * compacts the file. The invalidation tracker watches only product_table. productDao() builds one
 * ProductDaoImpl on first use and returns that same object afterwards.
 */
package get.dukan.grocerydelivery.app.data.dataSource.db.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import app.order.repository.OrderRepository
import app.order.repository.ProductDaoImpl
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class ProductDatabase_Impl : ProductDatabase() {
  /**
   * Read without the lock on the fast path of productDao(), so writes must be visible across
   * threads.
   */
  @Volatile
  @JvmField
  var _orderRepository: OrderRepository? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(14) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `name` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `variantId` TEXT NOT NULL, `variantName` TEXT NOT NULL, `optionGroups` TEXT NOT NULL, `price` REAL NOT NULL, `priceAfterDiscount` REAL NOT NULL, `categoryId` TEXT, `subCategoryId` TEXT, `hasVariants` INTEGER NOT NULL, `storeName` TEXT NOT NULL, `specialRequest` TEXT)")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        db.execSQL(RoomMasterTable.createInsertQuery("79ce2b8c6cc43d429b82fed2423b8d4b"))
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `product_table`")
        // Callbacks learn that the data was wiped, not just that the table was dropped.
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The opened handle is stored before the invalidation tracker is set up, because the
        // tracker runs against this same database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
      }

      // Builds the expected table description, reads the real one with TableInfo.read, and
      // compares them; a false result makes Room refuse to open.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsProductTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(16)
        _columnsProductTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsProductTable.put("productId", TableInfo.Column("productId", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("storeId", TableInfo.Column("storeId", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null, 1))
        _columnsProductTable.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("variantId", TableInfo.Column("variantId", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("variantName", TableInfo.Column("variantName", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("optionGroups", TableInfo.Column("optionGroups", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("price", TableInfo.Column("price", "REAL", true, 0, null, 1))
        _columnsProductTable.put("priceAfterDiscount", TableInfo.Column("priceAfterDiscount", "REAL", true, 0, null, 1))
        _columnsProductTable.put("categoryId", TableInfo.Column("categoryId", "TEXT", false, 0, null, 1))
        _columnsProductTable.put("subCategoryId", TableInfo.Column("subCategoryId", "TEXT", false, 0, null, 1))
        _columnsProductTable.put("hasVariants", TableInfo.Column("hasVariants", "INTEGER", true, 0, null, 1))
        _columnsProductTable.put("storeName", TableInfo.Column("storeName", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("specialRequest", TableInfo.Column("specialRequest", "TEXT", false, 0, null, 1))
        val _foreignKeysProductTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesProductTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoProductTable: TableInfo = TableInfo("product_table", _columnsProductTable, _foreignKeysProductTable, _indicesProductTable)

        val _existingProductTable: TableInfo = TableInfo.read(db, "product_table")
        if (! _infoProductTable.equals(_existingProductTable)) {
          // The message prints both descriptions so a mismatch, such as a column whose type
          // differs, shows what changed.
          return RoomOpenHelper.ValidationResult(false, "product_table(get.dukan.grocerydelivery.app.data.dataSource.db.entity.ProductEntity).\n Expected:\n" + _infoProductTable + "\n Found:\n" + _existingProductTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "79ce2b8c6cc43d429b82fed2423b8d4b", "0126d75764912ef2d2de2f29986c711c")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun clearAllTables() {
    // Fails fast on the main thread, since the delete, checkpoint and VACUUM all block.
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // The transaction is opened through RoomDatabase rather than _db so Room's own transaction
      // and invalidation handling wraps the delete.
      beginTransaction()
      _db.execSQL("DELETE FROM `product_table`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // Runs in finally, after the transaction ends, so the log is flushed even if the delete
      // failed; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped when an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Shadow-table and view maps are empty, so observers registered on product_table are the only
    // ones notified.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "product_table")
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Registers OrderRepository with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(OrderRepository::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // With no auto-migrations here and none added in build(), a version change is handled by
    // dropping the table.
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  public override fun productDao(): OrderRepository {
    // Lock-free fast path; the volatile field makes a finished instance visible to other threads.
    _orderRepository?.let { return it }
    synchronized(this) {
      // Checked again under the lock so two threads that both saw null still create only one
      // ProductDaoImpl.
      if (_orderRepository == null) {
        _orderRepository = ProductDaoImpl(this)
      }
      return _orderRepository!!
    }
  }

  companion object {
    const val VERSION: Int = 0
  }
}
