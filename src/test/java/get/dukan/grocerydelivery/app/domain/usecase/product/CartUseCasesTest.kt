/*
 * Drives the cart use cases against a real Room ProductDatabase through StoreRepositoryImpl, using
 * a network source that throws on any call. Results are read back through CartSourceImpl's flows.
 * A single test walks one fixed order of steps: add, merge a repeat add, count and total,
 * increment and decrement, refuse a second store, clear, add for the other store, and delete.
 * Every use case and the cart source share one repository, so each step sees the rows the previous
 * step left.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import app.preference.PreferenceStoreImpl
import app.store.api.StoreRemoteDataSource
import cart.CartSourceImpl
import com.dallevik.core.enum_.ChoiceOption
import com.google.gson.Gson
import get.dukan.grocerydelivery.app.data.dataSource.db.database.ProductDatabase
import get.dukan.grocerydelivery.app.data.repository.store.StoreRepositoryImpl
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import get.dukan.grocerydelivery.app.domain.model.store.ProductOption
import get.dukan.grocerydelivery.app.domain.model.store.ProductOptionGroup
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase.InsertProductResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import work.ClearCartUseCase
import java.lang.reflect.Proxy

/** The cart as the screens use it: use cases over StoreRepositoryImpl, CartSourceImpl and the Room cart. */
@RunWith(RobolectricTestRunner::class)
class CartUseCasesTest {
    @Test
    fun addMergeCountTotalIncrementDecrementOneStoreAtATimeAndDelete() = runBlocking(Dispatchers.IO) {
        // Deleting the file first gives each run an empty cart, whatever an earlier run left in
        // product.db.
        val ctx = RuntimeEnvironment.getApplication(); ctx.deleteDatabase("product.db")
        val db = ProductDatabase.build(ctx)
        // The cart never calls the network; any call fails the test.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoreRemoteDataSource::class.java)) { _, _, _ -> error("no") } as StoreRemoteDataSource
        val repo = StoreRepositoryImpl(api, db, PreferenceStoreImpl(ctx, Gson()))
        val insert = InsertProductUseCase(repo); val clear = ClearCartUseCase(repo)
        val inc = IncrementProductItemAmountUseCase(repo); val dec = DecrementProductItemAmountUseCase(repo)
        val del = DeleteProductItemUseCase(repo); val cart = CartSourceImpl(repo)
        val storeA = CartStore("a", "v", "A", "", "", "KWD", 3, "KW", "KWD", "UTC", "30", 5.0)
        val storeB = storeA.copy(storeId = "b", storeName = "B")
        // One selected option priced 2.5 with quantity 2 adds 5.0 to each unit.
        val extra = ProductOption("o1", "Cheese", 2.5, quantity = 2, isSelected = true)
        val group = ProductOptionGroup("g1", "Extras", null, 2, 0, 2, "multiple", ChoiceOption.NO, listOf(extra))
        val product = Product("p1", "Burger", null, 10.0, 10.0, null, null, null, null, 0, true, true,
            listOf(ProductVariant("v1", ChoiceOption.YES, "Single", 10.0, 10.0, listOf(group))),
            ProductAvailabilityStatus.AVAILABLE)
        // Two units of the variant for store A; this first row makes A the cart's store.
        assertEquals(InsertProductResult.Success, insert.insertProduct(product, 2, null, storeA))
        // The same variant and options again: the row's quantity grows and takes the request.
        assertEquals(InsertProductResult.Success, insert.insertProduct(product, 1, "no onions", storeA))
        var items = cart.getCartItems().first()
        // Both inserts land in one row holding 2 + 1 = 3 units, and the later special request is
        // stored on it.
        assertEquals(3, items.single().quantity)
        assertEquals("no onions", items.single().specialRequest)
        // The item count is the row's quantity, 3, not the number of rows, which is 1.
        assertEquals(3, cart.getItemCount().first())
        // 3 x (variant 10.0 + option 2.5 x 2)
        assertEquals(45.0, cart.getTotal().first()!!, 1e-9)
        // Increment and decrement both take the row as read before the increment. Each moves the
        // count by one: 3 to 4, then back to 3.
        inc.incrementItemAmount(items.single(), storeA)
        assertEquals(4, cart.getItemCount().first())
        dec.decrementProductItemAmount(items.single(), storeA)
        assertEquals(3, cart.getItemCount().first())
        // Store A still owns the cart, so a product for B is refused with a CartConflict naming A,
        // and the choice is left to the caller.
        val r = insert.insertProduct(product, 1, null, storeB)
        assertTrue(r is InsertProductResult.CartConflict)
        assertEquals("A", (r as InsertProductResult.CartConflict).currentStoreName)
        // Another store's product: the app asks, then clears the cart and inserts again.
        clear()
        assertNull(cart.getCartStore())
        // With the cart empty, B's insert succeeds and B becomes the cart's store.
        assertEquals(InsertProductResult.Success, insert.insertProduct(product, 1, null, storeB))
        assertEquals("b", cart.getCartStore()!!.storeId)
        items = cart.getCartItems().first()
        assertEquals(listOf("b"), items.map { it.storeId })
        // Deleting the only row leaves the item flow emitting an empty list.
        del.deleteProductItem(items.single(), storeB)
        assertTrue(cart.getCartItems().first().isEmpty())
        // Closes the Room instance built for this test.
        db.close()
    }
}
