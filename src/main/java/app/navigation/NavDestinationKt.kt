/*
 * True when this destination, or any graph enclosing it, has the given id.
 */
package app.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

fun NavDestination.hasDestinationId(destinationId: Int): Boolean =
    hierarchy.any { it.id == destinationId }
