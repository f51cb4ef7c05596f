/*
 * Fixes Transformer's type parameters to turn an OrderDto into a domain Order.
 */
package app.order.mapper

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderDto
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order

interface OrderMapper : Transformer<OrderDto, Order>
