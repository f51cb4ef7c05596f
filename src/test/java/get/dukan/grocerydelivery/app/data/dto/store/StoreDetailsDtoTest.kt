/*
 * Parses a full store-details answer with Gson into StoreDetailsDto, maps it with toStoreDetails
 * and checks the result, including the values that null fields turn into. It then works with the
 * first product's selected variant and option group. Finally it sends the product through a Parcel
 * to check that the option selection survives.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import android.os.Parcel
import com.google.gson.Gson
import get.dukan.grocerydelivery.app.domain.model.store.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A store's details as the backend sends them, read the way the store page reads them. */
@RunWith(RobolectricTestRunner::class)
class StoreDetailsDtoTest {

    /**
     * Some fields are null or absent: the delivery fee, products_per_row, o1's price and the
     * group's instructions.
     */
    private val json = """
        {"is_favorite": true, "vendor_id": 7, "menu_type": "simple", "timezone": "Asia/Kuwait",
         "info": {"id": 12, "name": "Corner Market", "description": "Fresh food",
                  "order_min_amount": 5.5, "products_per_row": null, "delivery_mode": "platform"},
         "offer_info": {"description": "10% off"},
         "ratings": {"average": 4.5, "total": 20},
         "images": {"banner": "b.png", "logo": "l.png"},
         "delivery": {"fee": null, "order_delivery_time": "30 min"},
         "schedule": {"is_opened": true, "opening_hours": "08:00-22:00",
                      "opening_hours_slots": ["08:00-12:00", "16:00-22:00"]},
         "country": {"id": 1, "name": "Kuwait", "iso_two_code": "KW", "currency_code": "KWD",
                     "display_currency_code": "KD", "decimal_places": 3},
         "verticals": [{"id": 3, "name": "Groceries"}],
         "categories": [{"id": "c1", "name": "Dairy", "store_id": 12,
            "sub_categories": [{"id": "s1", "name": "Milk", "store_id": 12}],
            "products": [{"id": "p1", "name": "Milk", "price": 1.0, "price_after_discount": 0.8,
               "open_price_on_selection_menu": 0, "has_variants": true, "has_options": true,
               "availability_status": "available",
               "variants": [
                 {"id": "v1", "default": "no", "name": "1 L", "price": 1.5},
                 {"id": "v2", "default": "yes", "name": "500 ml", "price": 1.0,
                  "option_groups": [{"id": "g1", "name": "Extras", "max_limit": 2, "min_limit": 1,
                     "max_per_option": 1, "choice_type": "single",
                     "show_selection_limitation_label": "yes",
                     "options": [{"id": "o1", "name": "Cold", "price": null},
                                 {"id": "o2", "name": "Gift", "price": 0.25}]}]}]}]}]}
    """.trimIndent()

    @Test
    fun storeDetailsJsonMapsToWhatTheStorePageReads() {
        val details = Gson().fromJson(json, StoreDetailsDto::class.java).toStoreDetails()

        assertEquals(12, details.storeId)
        assertEquals("Corner Market", details.storeName)
        // The store image comes from the logo, not the banner.
        assertEquals("l.png", details.storeImgUrl)
        assertEquals("30 min", details.orderDeliveryTime)
        assertEquals(5.5, details.orderMinAmount, 0.0)
        // A null fee comes out as 0.0.
        assertEquals(0.0, details.deliveryFee, 0.0)
        assertEquals("10% off", details.offer)
        // A null products_per_row comes out as 1.
        assertEquals(1, details.productsPerRow)
        assertEquals("KWD", details.country.currencyCode)
        assertEquals(1, details.country.id)
        assertEquals(3, details.verticals.single().verticalId)
        // With 20 ratings in total, the store has reviews.
        assertTrue(details.isOpened && details.isFavorite && details.hasReviews())
        // The menu_type "simple" and the two opening-hours slots satisfy these two checks.
        assertTrue(details.isSimpleMenu() && details.hasMultipleOpeningSlots())
        // A delivery_mode of "platform" does not count as delivery provided by the store.
        assertFalse(details.isOrderDeliveryProvidedByStore())

        val category = details.categories!!.single()
        assertEquals("Milk", category.storeSubCategories.single().name)
        val product = category.products.single()
        // A price of 1.0 with 0.8 after discount counts as a discount.
        assertTrue(product.hasDiscount())
        // The variant marked default is the one selected; its option group carries the limits.
        assertEquals("v2", product.getSelectedVariantId())
        val group = product.getSelectedVariant().optionGroups.single()
        assertTrue(group.isRequired && group.isShowSelectionLimitation)
        // The group has min_limit 1 and nothing is selected yet, so its selection is not valid.
        assertFalse(group.isValidSelection())
        // Selecting o2 once meets min_limit 1 without going past max_limit 2 or max_per_option 1.
        group.options[1].apply { isSelected = true; quantity = 1 }
        assertTrue(group.isValidSelection())
        // o1 has a null price and counts as free.
        assertTrue(group.options[0].isFree())
        assertNull(product.getSelectedVariant().optionGroups.single().instructions)

        // A product travels between screens as a Parcelable; the selection survives the trip.
        val parcel = Parcel.obtain()
        product.writeToParcel(parcel, 0)
        // Rewinds the parcel so the read starts where the write began.
        parcel.setDataPosition(0)
        val copy = Product.CREATOR.createFromParcel(parcel)
        assertEquals(product, copy)
        // The map runs from variant id to group id to selected options, and here holds only o2 of
        // g1 in v2.
        assertEquals(mapOf("v2" to listOf("g1" to listOf(group.options[1]))), copy.getSelectedVariantAndOptions())
        // Returns the parcel to the pool.
        parcel.recycle()
    }
}
