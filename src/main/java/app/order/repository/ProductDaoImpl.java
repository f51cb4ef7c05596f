/*
 * Stores order rows in one SQLite table, product_table, and exposes it through Room as suspending
 * writes, one blocking read, one blocking write and three observable flows. Each write acquires
 * one of the shared statements prepared in the constructor, binds its arguments, runs it inside a
 * database transaction and then releases the statement so the next caller can reuse it. The flows
 * re-run their query whenever product_table is invalidated, so the quantity total, the discounted
 * total and the row list follow every write made here. Option groups are written as JSON text by
 * Gson on insert and parsed back into a list on each read.
 */
package app.order.repository;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.OptionGroupEntity;
import app.entity.ProductEntity;
import app.results.ProductList;
import app.results.ProductConverters;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method reads or changes rows of product_table; the writes that touch quantity change it by
 * a relative amount, adding or subtracting, and never set it to an absolute value.
 */
public final class ProductDaoImpl implements OrderRepository {

    /**
     * Database that every statement is compiled against and whose transactions each write opens;
     * the flows also watch its invalidation of product_table to know when to re-query.
     */
    public final RoomDatabase database;
    /**
     * Writes whole ProductEntity rows with the INSERT OR REPLACE query below; saveOrder is its
     * only caller.
     */
    public final EntityInsertionAdapter<ProductEntity> insertionAdapter;

    /**
     * Checked for null before each option-group conversion; the conversion itself is done with a
     * new Gson instance and the Type that ProductList supplies.
     */
    public final ProductConverters converters = new ProductConverters();

    /**
     * Adds 1 to the quantity of the single row matching an id; cancelOrder runs it.
     */
    public final SharedSQLiteStatement incrementQuantityStatement;

    /**
     * Adds a bound, possibly negative, amount to the quantity of one row by id; updateQuantity
     * runs it.
     */
    public final SharedSQLiteStatement updateQuantityStatement;

    /**
     * Subtracts 1 from the quantity of every row sharing a productId; submitRating runs it.
     */
    public final SharedSQLiteStatement decrementByProductIdStatement;

    /**
     * Subtracts 1 from the quantity of one row by id; removeFromCache runs it.
     */
    public final SharedSQLiteStatement decrementQuantityStatement;

    /**
     * Deletes every row with a given productId; updateRatingStatus runs it.
     */
    public final SharedSQLiteStatement deleteByProductIdStatement;

    /**
     * Deletes the single row with a given id; deleteOrder runs it.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Overwrites the specialRequest column of one row by id; updateOrderStatus runs it.
     */
    public final SharedSQLiteStatement updateSpecialRequestStatement;

    /**
     * Deletes every row in the table; clearOrders runs it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only the SQL text is supplied here; Room compiles a statement when it is first acquired and
     * hands the same compiled statement back on later acquires as long as the previous holder has
     * released it.
     */
    public ProductDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ProductEntity>(database) {
            @Override
            public String createQuery() {
                // The sixteen columns are bound by position in the bind method below, so adding a
                // column needs a new placeholder and a matching bind index. nullif turns an id of
                // 0 into NULL, and OR REPLACE makes a row that collides on a unique or primary key
                // replace the existing one instead of failing.
                return "INSERT OR REPLACE INTO `product_table` (`id`,`productId`,`storeId`,`name`,`quantity`,`imageUrl`,`variantId`,`variantName`,`optionGroups`,`price`,`priceAfterDiscount`,`categoryId`,`subCategoryId`,`hasVariants`,`storeName`,`specialRequest`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    ProductEntity entity) {
                // The id goes in unchanged and the query's nullif does the mapping: id 0 is
                // written as NULL, while id 7 is written as 7 and replaces any existing row whose
                // key is 7.
                statement.bindLong(1, entity.id);
                // bindString does not accept null, so every nullable text field goes through this
                // pattern: a null value takes the bindNull branch and is stored as SQL NULL.
                if (entity.productId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.productId);
                }
                if (entity.storeId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.storeId);
                }
                if (entity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.name);
                }
                // Quantity is stored as an integer and read back with getInt by the queries below,
                // so its value must fit in an int.
                statement.bindLong(5, entity.quantity);
                if (entity.imageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.imageUrl);
                }
                if (entity.variantId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.variantId);
                }
                if (entity.variantName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.variantName);
                }
                // option groups are stored as a JSON string
                Objects.requireNonNull(converters);
                // Serializes the option-group list with the Type supplied by ProductList; both
                // read paths parse the column with the same Type, so changing one side without the
                // other breaks the round trip.
                final String tmp = new Gson().toJson(entity.optionGroups, new ProductList().getType());
                if (tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, tmp);
                }
                // Both prices are stored as REAL; priceAfterDiscount, not price, is the column the
                // discounted-total flow multiplies by quantity.
                statement.bindDouble(10, entity.price);
                statement.bindDouble(11, entity.priceAfterDiscount);
                if (entity.categoryId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.categoryId);
                }
                if (entity.subCategoryId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.subCategoryId);
                }
                // SQLite has no boolean type, so hasVariants is stored as 1 or 0 and read back as
                // true for any nonzero value.
                final int _tmp = entity.hasVariants ? 1 : 0;
                statement.bindLong(14, _tmp);
                if (entity.storeName == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.storeName);
                }
                if (entity.specialRequest == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.specialRequest);
                }
            }
        };
        this.incrementQuantityStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE product_table SET quantity = quantity + 1 WHERE id = ?";
                return _query;
            }
        };
        this.updateQuantityStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The first placeholder is the amount and the second the id, and updateQuantity
                // binds them in that order. Example: a quantity of 3 with an amount of -2 leaves
                // 1.
                final String _query = "UPDATE product_table SET quantity = quantity + ? WHERE id = ?";
                return _query;
            }
        };
        this.decrementByProductIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on productId, not id, so every row with that productId loses 1; binding
                // NULL matches nothing, because a comparison with NULL is never true in SQL.
                final String _query = "UPDATE product_table SET quantity = quantity - 1 WHERE productId = ?";
                return _query;
            }
        };
        this.decrementQuantityStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE product_table SET quantity = quantity - 1 WHERE id = ?";
                return _query;
            }
        };
        this.deleteByProductIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Like the decrement above, this matches every row with the productId, so several
                // variant rows of one product are all removed at once.
                final String _query = "DELETE FROM product_table WHERE productId = ?";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM product_table WHERE id = ?";
                return _query;
            }
        };
        this.updateSpecialRequestStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The new text is the first placeholder and the row id is the second;
                // updateOrderStatus binds them in that order.
                final String _query = "UPDATE product_table SET specialRequest = ? WHERE id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed, whatever its id or productId.
                final String _query = "DELETE FROM product_table";
                return _query;
            }
        };
    }

    /**
     * Emits the sum of quantity times priceAfterDiscount over all rows and recomputes it after
     * each change to product_table. Example: rows with quantity 2 at 4.5 and quantity 1 at 10.0
     * give 9.0 + 10.0 = 19.0.
     */
    @Override
    public Flow<Double> observeAverageRating() {
        // SUM over zero rows yields NULL, so an empty table emits null rather than 0.0.
        final String _sql = "SELECT SUM(quantity * priceAfterDiscount) FROM product_table";
        // Taken from Room's pool with no arguments and kept by the callable across every re-run;
        // it goes back to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not wrapped in a transaction. The table array tells Room which
        // invalidations trigger a re-run: the callable runs once when collection starts and again
        // after each change to product_table.
        return CoroutinesRoom.createFlow(database, false, new String[] {
            "product_table"
        }, new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Double _result;
                    // An aggregate without GROUP BY returns exactly one row, so the else branch is
                    // not reached for this query; the isNull check carries the empty-table NULL
                    // through as null.
                    if (_cursor.moveToFirst()) {
                        final Double _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getDouble(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Each run closes its own cursor while the query object stays open for the
                    // next run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released only when the callable is garbage collected, because every emission
                // reuses the same query object.
                _statement.release();
            }
        });
    }

    /**
     * Adds 1 to the quantity of the row with this id; when no row matches, nothing changes and no
     * error is raised. The call suspends until the update finishes and then resumes with Unit.
     */
    @Override
    public Object cancelOrder(final long id, Continuation<? super Unit> $completion) {
        // true asks Room to run the callable in the context it uses for transactions; the callable
        // still opens and closes its own transaction explicitly.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction starts; position 1 is
                // the id placeholder.
                final SupportSQLiteStatement _stmt = incrementQuantityStatement.acquire();
                _stmt.bindLong(1, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Marking success before returning makes endTransaction commit; if
                    // executeUpdateDelete throws, this line is skipped, endTransaction rolls back
                    // and the exception reaches the calling coroutine.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction, even on failure. Without the release the
                    // shared statement stays marked as in use, and every later acquire compiles a
                    // fresh statement instead of reusing it.
                    incrementQuantityStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Subtracts 1 from the quantity of every row with this productId; rows are kept even when they
     * reach zero. Example: two rows holding 3 and 1 end at 2 and 0.
     */
    @Override
    public Object submitRating(final String productId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = decrementByProductIdStatement.acquire();
                // A null productId is bound as SQL NULL, which matches no row, so the call then
                // changes nothing.
                if (productId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, productId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    decrementByProductIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes every row whose productId matches; the flows then re-emit without those rows, and a
     * null productId deletes nothing.
     */
    @Override
    public Object updateRatingStatus(final String productId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByProductIdStatement.acquire();
                if (productId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, productId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByProductIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Emits the total quantity across all rows, recomputed after each change to product_table.
     * Example: rows holding 2 and 3 give 5; an empty table gives null, not 0.
     */
    @Override
    public Flow<Integer> observeUnreadCount() {
        final String _sql = "SELECT SUM(quantity) FROM product_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[] {
            "product_table"
        }, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // The sum is read with getInt, so the total is handed out as an int.
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every row as a ProductEntity list and re-runs after each change to product_table; an
     * empty table gives an empty list, not null.
     */
    @Override
    public Flow<List<ProductEntity>> observeOrders() {
        final String _sql = "SELECT * FROM product_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[] {
            "product_table"
        }, new Callable<List<ProductEntity>>() {
            @Override
            public List<ProductEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once per run, before the loop;
                    // getColumnIndexOrThrow throws if a column is missing from the result, so a
                    // schema without one of these columns fails the whole read instead of reading
                    // the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variantId");
                    final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "variantName");
                    final int _cursorIndexOfOptionGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "optionGroups");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfPriceAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfterDiscount");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoryId");
                    final int _cursorIndexOfHasVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVariants");
                    final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
                    final int _cursorIndexOfSpecialRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "specialRequest");
                    // The row count is only the starting capacity of the list; the loop below adds
                    // the rows.
                    final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and stops after the last.
                    while (_cursor.moveToNext()) {
                        final ProductEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpProductId;
                        if (_cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        }
                        final String _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpQuantity;
                        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpVariantId;
                        if (_cursor.isNull(_cursorIndexOfVariantId)) {
                            _tmpVariantId = null;
                        } else {
                            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                        }
                        final String _tmpVariantName;
                        if (_cursor.isNull(_cursorIndexOfVariantName)) {
                            _tmpVariantName = null;
                        } else {
                            _tmpVariantName = _cursor.getString(_cursorIndexOfVariantName);
                        }
                        final List<OptionGroupEntity> _tmpOptionGroups;
                        final String _tmp;
                        // A NULL optionGroups column leaves the text null, and Gson returns null
                        // for null input, so such a row gets a null list rather than an empty one.
                        if (_cursor.isNull(_cursorIndexOfOptionGroups)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfOptionGroups);
                        }
                        Objects.requireNonNull(converters);
                        _tmpOptionGroups = new Gson().fromJson(_tmp, new ProductList().getType());
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        final double _tmpPriceAfterDiscount;
                        _tmpPriceAfterDiscount = _cursor.getDouble(_cursorIndexOfPriceAfterDiscount);
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpSubCategoryId;
                        if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
                            _tmpSubCategoryId = null;
                        } else {
                            _tmpSubCategoryId = _cursor.getString(_cursorIndexOfSubCategoryId);
                        }
                        final boolean _tmpHasVariants;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasVariants);
                        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                        _tmpHasVariants = _tmp_1 != 0;
                        final String _tmpStoreName;
                        if (_cursor.isNull(_cursorIndexOfStoreName)) {
                            _tmpStoreName = null;
                        } else {
                            _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                        }
                        final String _tmpSpecialRequest;
                        if (_cursor.isNull(_cursorIndexOfSpecialRequest)) {
                            _tmpSpecialRequest = null;
                        } else {
                            _tmpSpecialRequest = _cursor.getString(_cursorIndexOfSpecialRequest);
                        }
                        // Arguments follow the ProductEntity constructor's parameter order, which
                        // matches the column order of the insert query.
                        _item = new ProductEntity(_tmpId,_tmpProductId,_tmpStoreId,_tmpName,_tmpQuantity,_tmpImageUrl,_tmpVariantId,_tmpVariantName,_tmpOptionGroups,_tmpPrice,_tmpPriceAfterDiscount,_tmpCategoryId,_tmpSubCategoryId,_tmpHasVariants,_tmpStoreName,_tmpSpecialRequest);
                        _result.add(_item);
                    }
                    // Each run builds a new list, so a list that has already been emitted is not
                    // changed by later runs.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts the whole entity inside a transaction. An id of 0 is stored as NULL through the
     * query's nullif, and an id that collides with an existing key replaces that row.
     */
    @Override
    public Object saveOrder(final ProductEntity order, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(order);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes only the row with this exact id; an id with no row changes nothing.
     */
    @Override
    public Object deleteOrder(final long id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                _stmt.bindLong(1, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Blocking read that returns the rows whose productId equals the argument. A null argument
     * matches nothing and yields an empty list.
     */
    @Override
    public List<ProductEntity> getOrdersByStatus(final String status) {
        final String _sql = "SELECT * FROM product_table  WHERE productId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (status == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, status);
        }
        // Room's check that this blocking query is not being made from inside a suspending
        // transaction; it runs before the cursor is opened.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variantId");
            final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "variantName");
            final int _cursorIndexOfOptionGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "optionGroups");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfPriceAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfterDiscount");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoryId");
            final int _cursorIndexOfHasVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVariants");
            final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
            final int _cursorIndexOfSpecialRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "specialRequest");
            // The row mapping below is the same as in observeOrders, including the null-to-null
            // option-group case and the nonzero test for hasVariants.
            final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProductEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpStoreId;
                if (_cursor.isNull(_cursorIndexOfStoreId)) {
                    _tmpStoreId = null;
                } else {
                    _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpVariantId;
                if (_cursor.isNull(_cursorIndexOfVariantId)) {
                    _tmpVariantId = null;
                } else {
                    _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                }
                final String _tmpVariantName;
                if (_cursor.isNull(_cursorIndexOfVariantName)) {
                    _tmpVariantName = null;
                } else {
                    _tmpVariantName = _cursor.getString(_cursorIndexOfVariantName);
                }
                final List<OptionGroupEntity> _tmpOptionGroups;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptionGroups)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptionGroups);
                }
                Objects.requireNonNull(converters);
                _tmpOptionGroups = new Gson().fromJson(_tmp, new ProductList().getType());
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final double _tmpPriceAfterDiscount;
                _tmpPriceAfterDiscount = _cursor.getDouble(_cursorIndexOfPriceAfterDiscount);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                final String _tmpSubCategoryId;
                if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
                    _tmpSubCategoryId = null;
                } else {
                    _tmpSubCategoryId = _cursor.getString(_cursorIndexOfSubCategoryId);
                }
                final boolean _tmpHasVariants;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasVariants);
                _tmpHasVariants = _tmp_1 != 0;
                final String _tmpStoreName;
                if (_cursor.isNull(_cursorIndexOfStoreName)) {
                    _tmpStoreName = null;
                } else {
                    _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                }
                final String _tmpSpecialRequest;
                if (_cursor.isNull(_cursorIndexOfSpecialRequest)) {
                    _tmpSpecialRequest = null;
                } else {
                    _tmpSpecialRequest = _cursor.getString(_cursorIndexOfSpecialRequest);
                }
                _item = new ProductEntity(_tmpId,_tmpProductId,_tmpStoreId,_tmpName,_tmpQuantity,_tmpImageUrl,_tmpVariantId,_tmpVariantName,_tmpOptionGroups,_tmpPrice,_tmpPriceAfterDiscount,_tmpCategoryId,_tmpSubCategoryId,_tmpHasVariants,_tmpStoreName,_tmpSpecialRequest);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the query are freed here because this read runs once, unlike the
            // flows, which keep their query for later re-runs.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes the given text into specialRequest of the row with orderId; a null value clears the
     * column to NULL, and an unknown id changes nothing.
     */
    @Override
    public Object updateOrderStatus(final long orderId, final String status,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSpecialRequestStatement.acquire();
                if (status == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, status);
                }
                // Position 2 is the WHERE id placeholder; position 1 above is the new column
                // value.
                _stmt.bindLong(2, orderId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSpecialRequestStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row. After the commit the two total flows emit null and the row-list flow
     * emits an empty list.
     */
    @Override
    public Object clearOrders(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Adds quantity to the stored value instead of replacing it. Example: a stored 3 becomes 5
     * with quantity 2 and 2 with quantity -1.
     */
    @Override
    public Object updateQuantity(final long id, final int quantity,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateQuantityStatement.acquire();
                // The amount goes into the first placeholder and the id into the second, matching
                // the statement's SQL.
                _stmt.bindLong(1, quantity);
                _stmt.bindLong(2, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateQuantityStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Blocking call that subtracts 1 from the quantity of the row with this id. The row is kept,
     * so a stored 1 becomes 0 and the row still appears in observeOrders.
     */
    @Override
    public void removeFromCache(final long id) {
        // Runs before the statement is acquired, so a call made from inside a suspending
        // transaction fails before anything is bound or written.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = decrementQuantityStatement.acquire();
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally even when the update throws, so the shared statement can be
            // reused by the next call.
            decrementQuantityStatement.release(_stmt);
        }
    }
}
