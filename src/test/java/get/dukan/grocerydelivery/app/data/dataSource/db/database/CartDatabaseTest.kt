/*
 * Runs the cart DAO against a real Room database that Koin's databaseModule builds under
 * Robolectric. setUp deletes product.db and then starts Koin, so every test begins on an empty
 * table. tearDown stops Koin, closes the database and clears ProductDatabase.instance before the
 * next setUp runs. The tests pin down what each DAO call does to the rows, and what the count and
 * total flows report.
 */
package get.dukan.grocerydelivery.app.data.dataSource.db.database

import app.entity.OptionEntity
import app.entity.OptionGroupEntity
import app.entity.ProductEntity
import app.order.repository.OrderRepository
import com.dallevik.core.enum_.ChoiceOption
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import get.dukan.grocerydelivery.app.domain.model.store.ProductOption
import get.dukan.grocerydelivery.app.domain.model.store.ProductOptionGroup
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import get.dukan.grocerydelivery.app.presentation.di.databaseModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cart kept in product_table, reached the way the app reaches it: Koin's databaseModule. */
@RunWith(RobolectricTestRunner::class)
class CartDatabaseTest {

    private lateinit var db: ProductDatabase
    private lateinit var dao: OrderRepository

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // Deleting the file makes row ids restart, which the first test relies on when it expects
        // ids 1 and 2.
        context.deleteDatabase("product.db")
        startKoin { androidContext(context); modules(databaseModule) }
        db = GlobalContext.get().get()
        dao = db.productDao()
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        // Clears the cached instance so that a later setUp cannot reach this closed database
        // through it.
        ProductDatabase.instance = null
    }

    /**
     * Builds a row with id 0, which the database replaces with the next id, and puts the same
     * price in both price slots. The boolean after the groups is true only when option groups are
     * given.
     */
    private fun item(productId: String, quantity: Int, price: Double, variantId: String = "v1",
                     storeId: String = "s1", groups: List<OptionGroupEntity> = emptyList()) =
        ProductEntity(0L, productId, storeId, "Item $productId", quantity, "", variantId, "Variant",
            groups, price, price, null, null, groups.isNotEmpty(), "Store $storeId", null)

    /**
     * Takes the flow's first emission, which is the table as it stands now.
     */
    private suspend fun rows() = dao.observeOrders().first()

    @Test
    fun addedItemsAreCountedAndTotalledAtTheirVariantPlusOptionsPrice() = runBlocking {
        // Koin hands out the same database this test uses, so the DAO works on the app's own
        // instance.
        assertSame(db, GlobalContext.get().get<ProductDatabase>())
        // A 10.0 variant with a 2.5 option taken twice costs 15.0 a piece.
        val extra = ProductOption("o1", "Cheese", 2.5, quantity = 2, isSelected = true)
        val group = ProductOptionGroup("g1", "Extras", null, 2, 0, 2, "multiple", ChoiceOption.NO, listOf(extra))
        val product = Product("p1", "Burger", null, 10.0, 10.0, null, null, null, null, 0, true, true,
            listOf(ProductVariant("v1", ChoiceOption.YES, "Single", 10.0, 10.0, listOf(group))),
            ProductAvailabilityStatus.AVAILABLE)
        val groups = listOf(OptionGroupEntity("g1", listOf(OptionEntity("o1", "Cheese", 2.5, 2))))
        // getCumulativePriceAfterDiscount gives 10.0 + 2 × 2.5 = 15.0, which is stored as this
        // row's unit price.
        dao.saveOrder(item("p1", 2, product.getCumulativePriceAfterDiscount(), groups = groups))
        dao.saveOrder(item("p2", 1, 3.0))

        // The count sums quantities rather than rows: 2 + 1 = 3.
        assertEquals(3, dao.observeUnreadCount().first())
        // The total sums quantity times unit price over all rows.
        assertEquals(2 * 15.0 + 3.0, dao.observeAverageRating().first()!!, 0.0001)
        val stored = rows()
        assertEquals(listOf(1L, 2L), stored.map { it.id })
        assertEquals(groups, stored[0].optionGroups)
        // The burger row's totalPrice is 2 × 15.0.
        assertEquals(30.0, stored[0].totalPrice, 0.0001)
    }

    @Test
    fun incrementDecrementAndDeleteWorkOnOneRow() = runBlocking {
        dao.saveOrder(item("p1", 1, 4.0))
        val id = rows().single().id
        // cancelOrder adds one to the row's quantity, so 1 becomes 2.
        dao.cancelOrder(id)
        assertEquals(2, rows().single().quantity)
        // Both decrements run on the IO dispatcher, and the two of them take the quantity from 2
        // down to 0.
        withContext(Dispatchers.IO) { dao.removeFromCache(id); dao.removeFromCache(id) }
        // Decrementing to zero keeps the row, at quantity 0; only a delete removes it.
        assertEquals(0, rows().single().quantity)
        dao.deleteOrder(id)
        assertTrue(rows().isEmpty())
        // An empty cart sums to SQL NULL: count and total are null, not 0.
        assertNull(dao.observeUnreadCount().first())
        assertNull(dao.observeAverageRating().first())
    }

    @Test
    fun productWideUpdatesTouchEveryVariantOfTheProduct() = runBlocking {
        dao.saveOrder(item("p1", 2, 1.0, variantId = "small"))
        dao.saveOrder(item("p1", 3, 2.0, variantId = "large"))
        dao.saveOrder(item("p2", 1, 5.0))
        // getOrdersByStatus returns every row of product p1, one per variant, in insertion order.
        val ofP1 = withContext(Dispatchers.IO) { dao.getOrdersByStatus("p1") }
        assertEquals(listOf("small", "large"), ofP1.map { it.variantId })

        // submitRating takes one off each p1 row: small goes from 2 to 1 and large from 3 to 2.
        // The next line then raises small by 3, to 4, while p2 stays at 1.
        dao.submitRating("p1")
        // updateQuantity adds to the stored quantity; it does not replace it.
        dao.updateQuantity(ofP1[0].id, 3)
        // updateOrderStatus writes the special request of the large row only.
        dao.updateOrderStatus(ofP1[1].id, "no onions")
        assertEquals(listOf(4, 2, 1), rows().map { it.quantity })
        assertEquals("no onions", rows()[1].specialRequest)

        // updateRatingStatus deletes every row of p1, which leaves only p2.
        dao.updateRatingStatus("p1")
        assertEquals(listOf("p2"), rows().map { it.productId })
    }

    @Test
    fun clearingTheCartMakesRoomForAnotherStore() = runBlocking {
        dao.saveOrder(item("p1", 1, 1.0, storeId = "a"))
        dao.saveOrder(item("p2", 1, 1.0, storeId = "a"))
        // clearOrders removes every row, whatever its store, so a row from store b can follow.
        dao.clearOrders()
        dao.saveOrder(item("p9", 1, 7.0, storeId = "b"))
        assertEquals(listOf("b"), rows().map { it.storeId })
        assertEquals(7.0, dao.observeAverageRating().first()!!, 0.0001)
    }
}
