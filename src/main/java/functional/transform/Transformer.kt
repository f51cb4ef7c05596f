/*
 * Declares a single-method conversion from a value of type T to V.
 */
package functional.transform

interface Transformer<T, V>  {
    fun transform(value: T): V
}
