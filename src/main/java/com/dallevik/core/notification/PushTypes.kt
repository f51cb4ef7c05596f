/*
 * Three push categories (order, store, wallet), each with its lowercase value.
 */
package com.dallevik.core.notification

enum class PushTypes(val value: String) {
    ORDER("order"),
    STORE("store"),
    WALLET("wallet")
}
