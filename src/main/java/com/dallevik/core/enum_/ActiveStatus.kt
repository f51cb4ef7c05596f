/*
 * Two activity states, each carrying its lowercase string in value.
 */
package com.dallevik.core.enum_

enum class ActiveStatus(val value: String) {
    ACTIVE("active"),
    INACTIVE("inactive")
}
