/*
 * Declares storage for ProductEntity records keyed by a Long productId. It mixes suspending
 * writes, Flow-based observers and a non-suspending status query.
 */
package app.order.repository

import app.entity.ProductEntity
import kotlinx.coroutines.flow.Flow

interface OrderRepository {

    suspend fun saveOrder(product: ProductEntity)
    suspend fun deleteOrder(productId: Long)

    fun observeOrders(): Flow<List<ProductEntity>>

    /**
     * Unlike the Flow observers, this returns a single snapshot list.
     */
    fun getOrdersByStatus(status: String): List<ProductEntity>

    suspend fun updateOrderStatus(productId: Long, newStatus: String?)
    suspend fun clearOrders()
    suspend fun updateQuantity(productId: Long, quantity: Int)

    fun removeFromCache(productId: Long)

    suspend fun cancelOrder(orderId: Long)

    suspend fun submitRating(orderId: String)
    suspend fun updateRatingStatus(status: String)

    fun observeAverageRating(): Flow<Double?>
    fun observeUnreadCount(): Flow<Int?>
}
