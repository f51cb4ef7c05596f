package get.dukan.grocerydelivery.app.data.dataSource.db.database

import androidx.activity.j_2
import app.order.repository.OrderRepository
import app.order.repository.ProductDaoImpl
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import l1.h_2
import l1.n_2
import p1.d_2

/**
 * The name must stay equal to the one build() derives, "ProductDatabase_Impl" in this package, or
 * build() fails with ClassNotFoundException.
 */
class ProductDatabase_Impl : ProductDatabase() {
  /**
   * Read without the lock on the fast path of orderRepository(), so writes must be visible across
   * threads.
   */
  @Volatile
  @JvmField
  var _orderRepository: OrderRepository? = null

  override fun d(config: l1.d_2): d_2 {
    val _openCallback: n_2 = n_2(config, object :
        n_2.a_2(14) {
      // Returns a false result with both table descriptions when the on-disk product_table differs
      // in columns, foreign keys or indices. Otherwise it returns true.
      override fun a(db: p1.b_2): n_2.b_2 {
        val _columnsProductTable: HashMap<String, n1.c_2.a_2> = HashMap<String, n1.c_2.a_2>(16)
        // "id" is the only column with primary-key position 1; every other column has 0.
        _columnsProductTable.put("id", n1.c_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsProductTable.put("productId", n1.c_2.a_2("productId", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("storeId", n1.c_2.a_2("storeId", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("name", n1.c_2.a_2("name", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("quantity", n1.c_2.a_2("quantity", "INTEGER", true, 0, null, 1))
        _columnsProductTable.put("imageUrl", n1.c_2.a_2("imageUrl", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("variantId", n1.c_2.a_2("variantId", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("variantName", n1.c_2.a_2("variantName", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("optionGroups", n1.c_2.a_2("optionGroups", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("price", n1.c_2.a_2("price", "REAL", true, 0, null, 1))
        _columnsProductTable.put("priceAfterDiscount", n1.c_2.a_2("priceAfterDiscount", "REAL", true, 0, null, 1))
        // categoryId, subCategoryId and specialRequest are the only nullable columns. Changing
        // nullability anywhere makes the on-disk table compare unequal.
        _columnsProductTable.put("categoryId", n1.c_2.a_2("categoryId", "TEXT", false, 0, null, 1))
        _columnsProductTable.put("subCategoryId", n1.c_2.a_2("subCategoryId", "TEXT", false, 0, null, 1))
        _columnsProductTable.put("hasVariants", n1.c_2.a_2("hasVariants", "INTEGER", true, 0, null, 1))
        _columnsProductTable.put("storeName", n1.c_2.a_2("storeName", "TEXT", true, 0, null, 1))
        _columnsProductTable.put("specialRequest", n1.c_2.a_2("specialRequest", "TEXT", false, 0, null, 1))
        val _foreignKeysProductTable: HashSet<n1.c_2.b_2> = HashSet<n1.c_2.b_2>(0)
        val _indicesProductTable: HashSet<n1.c_2.d_2> = HashSet<n1.c_2.d_2>(0)
        val _infoProductTable: n1.c_2 = n1.c_2("product_table", _columnsProductTable, _foreignKeysProductTable, _indicesProductTable)

        // Read the schema of the table as it exists on disk
        val _existingColumns: Map<String, n1.c_2.a_2> = app.address.Q("PRAGMA table_info(`product_table`)").use { cursor ->
          if (cursor.columnCount <= 0) {
            emptyMap()
          } else {
            val nameIndex = cursor.getColumnIndex("name")
            val typeIndex = cursor.getColumnIndex("type")
            val notNullIndex = cursor.getColumnIndex("notnull")
            val primaryKeyIndex = cursor.getColumnIndex("pk")
            val defaultValueIndex = cursor.getColumnIndex("dflt_value")
            buildMap<String, n1.c_2.a_2> {
              while (cursor.moveToNext()) {
                val name = cursor.getString(nameIndex)
                val type = cursor.getString(typeIndex)
                val notNull = cursor.getInt(notNullIndex) != 0
                val primaryKeyPosition = cursor.getInt(primaryKeyIndex)
                val defaultValue = cursor.getString(defaultValueIndex)
                put(name, n1.c_2.a_2(name, type, notNull, primaryKeyPosition, defaultValue, 2))
              }
            }
          }
        }
        val _existingForeignKeys: Set<n1.c_2.b_2> = app.address.Q("PRAGMA foreign_key_list(`product_table`)").use { cursor ->
          val idIndex = cursor.getColumnIndex("id")
          val seqIndex = cursor.getColumnIndex("seq")
          val tableIndex = cursor.getColumnIndex("table")
          val onDeleteIndex = cursor.getColumnIndex("on_delete")
          val onUpdateIndex = cursor.getColumnIndex("on_update")
          val columnMappings = j_2.i(cursor)
          // Rewinds to before the first row so the loop below sees every row, whatever position
          // the previous call left.
          cursor.moveToPosition(-1)
          buildSet<n1.c_2.b_2> {
            while (cursor.moveToNext()) {
              // Only seq 0 rows are kept, so a multi-column foreign key is added once. Its column
              // lists come from every mapping sharing the same id.
              if (cursor.getInt(seqIndex) != 0) {
                continue
              }
              val id = cursor.getInt(idIndex)
              val fromColumns = ArrayList<String>()
              val toColumns = ArrayList<String>()
              val matchingMappings = columnMappings.filter { (it as n1.c_2.c_3).b == id }
              for (mapping in matchingMappings) {
                mapping as n1.c_2.c_3
                fromColumns.add(mapping.d)
                toColumns.add(mapping.e)
              }
              add(n1.c_2.b_2(cursor.getString(tableIndex), cursor.getString(onDeleteIndex),
                  cursor.getString(onUpdateIndex), fromColumns, toColumns))
            }
          }
        }
        // Indices are left null when they cannot be read completely
        val _existingIndices: Set<n1.c_2.d_2>? = app.address.Q("PRAGMA index_list(`product_table`)").use { cursor ->
          val nameIndex = cursor.getColumnIndex("name")
          val originIndex = cursor.getColumnIndex("origin")
          val uniqueIndex = cursor.getColumnIndex("unique")
          if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
            return@use null
          }
          val indices = mutableSetOf<n1.c_2.d_2>()
          while (cursor.moveToNext()) {
            // Only origin "c" indices (from CREATE INDEX) are compared. SQLite reports those
            // implied by PRIMARY KEY or UNIQUE with origin "pk" or "u".
            if ("c" != cursor.getString(originIndex)) {
              continue
            }
            val index = j_2.j(db, cursor.getString(nameIndex), cursor.getInt(uniqueIndex) == 1)
            // One index that cannot be read makes the whole set null.
            if (index == null) {
              return@use null
            }
            indices.add(index)
          }
          indices
        }
        val _existingProductTable: n1.c_2 = n1.c_2("product_table", _existingColumns, _existingForeignKeys, _existingIndices)
        if (! _infoProductTable.equals(_existingProductTable)) {
          return n_2.b_2(false, "product_table(get.dukan.grocerydelivery.app.data.dataSource.db.entity.ProductEntity).\n Expected:\n" + _infoProductTable + "\n Found:\n" + _existingProductTable)
        }
        return n_2.b_2(true, null)
      }
    }, "79ce2b8c6cc43d429b82fed2423b8d4b", "0126d75764912ef2d2de2f29986c711c")
    val _sqliteConfig: d_2.b_2 = d_2.b_2(config.a, config.b, _openCallback, false, false)
    val _helper: d_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  override fun c(): h_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return h_2(this, _shadowTablesMap, _viewTables, "product_table")
  }

  override fun i(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // OrderRepository requires no converters. build() therefore rejects any type converter
    // supplied in the configuration as unexpected.
    _typeConvertersMap.put(OrderRepository::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Empty, so build() rejects any auto migration spec supplied in the configuration.
   */
  override fun h(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  override fun e(autoMigrationSpecs: Map<Class<Any>, Any>): List<m1.a_2> {
    val _autoMigrations: List<m1.a_2> = Arrays.asList<m1.a_2>()
    return _autoMigrations
  }

  public override fun orderRepository(): OrderRepository {
    // Checked again inside the lock, so two threads racing past this fast path still create only
    // one ProductDaoImpl per database object.
    _orderRepository?.let { return it }
    synchronized(this) {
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
