/*
 * Wraps a PromoCodeApi instance, exposing it as the read-only repository property.
 */
package chat.holders

import promocode.data.PromoCodeApi

class ChatRepositoryHolder(val repository: PromoCodeApi)
