/*
 * A stateless AbstractBase subtype; each construction yields a distinct instance.
 */
package app.model

class DefaultVariant : AbstractBase()
