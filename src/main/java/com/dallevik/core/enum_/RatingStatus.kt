/*
 * Rated or not rated, with snake_case strings stored in value.
 */
package com.dallevik.core.enum_

enum class RatingStatus(val value: String) {
    RATED("rated"),
    NOT_RATED("not_rated")
}
