/*
 * A single shared AbstractBase subtype; every reference is the same instance.
 */
package app.model

object SingletonVariant : AbstractBase()
