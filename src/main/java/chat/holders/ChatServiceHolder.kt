/*
 * Wraps a PromoCodeApi instance, exposing it as the read-only service property.
 */
package chat.holders

import promocode.data.PromoCodeApi

class ChatServiceHolder(
    val service: PromoCodeApi
)
