/*
 * Sealed root type; its direct subclasses must share this module and package.
 */
package app.model

sealed class AbstractBase
