/*
 * A yes/no choice, each constant carrying its lowercase string in value.
 */
package com.dallevik.core.enum_

enum class ChoiceOption(val value: String) {
    YES("yes"),
    NO("no")
}
