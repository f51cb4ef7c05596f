package io.norleria

import okio.Buffer
import okio.Sink
import okio.Timeout

/** A sink that discards all data written to it. */
class BlackHoleSink : Sink {
  /**
   * Writes never wait, so no timeout applies.
   */
  override fun timeout() = Timeout.NONE
  override fun write(source: Buffer, byteCount: Long) = source.skip(byteCount)
  /**
   * Nothing is kept, so flush and close have no work.
   */
  override fun flush() {}
  override fun close() {}
}
