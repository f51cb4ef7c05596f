/*
 * Three app kinds. label lacks val, so it is not kept as a property.
 */
package com.dallevik.core.enum_

enum class AppType (label: String) {
    CUSTOMER("customer"),
    STORE("store"),
    DRIVER("driver"),
}
