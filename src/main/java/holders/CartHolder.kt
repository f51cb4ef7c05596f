/*
 * Holds an OrderApi, exposed as source, for cart use.
 */
package holders

import app.order.remote.OrderApi

class CartHolder(val source: OrderApi)
