/*
 * Holds one shared java.util.logging Logger, named "okio.Okio".
 */
package io.norleria

import java.util.logging.Logger

object StreamLogs {
  @JvmField
  val LOGGER: Logger =
    Logger.getLogger("okio.Okio")
}
