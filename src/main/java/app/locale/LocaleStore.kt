/*
 * Declares a store exposing a mutable locale and a mutable enabled flag.
 */
package app.locale

import java.util.Locale

interface LocaleStore {
    var isEnabled: Boolean
    var locale: Locale
}
