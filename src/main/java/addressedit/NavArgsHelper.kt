package addressedit

import android.os.Bundle

/**
 * The *Args classes' fromBundle checks: the bundle reads with the args class's class loader, then
 * tells whether it holds the key.
 */
object NavArgsHelper {
    @JvmStatic
    fun hasArgument(argsClass: Class<*>, bundle: Bundle, key: String): Boolean {
        bundle.setClassLoader(argsClass.classLoader)
        return bundle.containsKey(key)
    }

    @JvmStatic
    fun hasArg(argsClass: Class<*>, bundle: Bundle, key: String): Boolean =
        hasArgument(argsClass, bundle, key)

    @JvmStatic
    fun containsArgument(argsClass: Class<*>, bundle: Bundle, key: String): Boolean =
        hasArgument(argsClass, bundle, key)
}
