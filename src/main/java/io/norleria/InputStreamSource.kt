/*
 * Reads from an InputStream directly into the tail segment of an okio Buffer, filling at most that
 * segment's free space per call. Each read checks the timeout first and returns the number of
 * bytes read, or -1 at end of stream.
 */
package io.norleria

import java.io.IOException
import java.io.InputStream
import okio.Buffer
import okio.Source
import okio.Timeout
import okio.o_2

/**
 * A source that reads from a java.io.InputStream.
 */
open class InputStreamSource(
                                      val input: InputStream,
                                      val timeout: Timeout) : Source {
  override fun read(sink: Buffer, byteCount: Long): Long {
    // A zero request returns before validation and never touches the stream.
    if (byteCount == 0L) return 0L
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    return try {
      timeout.throwIfReached()
      val tail = sink.b0(1)
      // The read is capped at 8192 minus tail.c; for example, with tail.c at 8000 and byteCount at
      // 1000, at most 192 bytes are read.
      val maxToCopy = minOf(byteCount, (8192 - tail.c).toLong()).toInt()
      val bytesRead = input.read(tail.a, tail.c, maxToCopy)
      if (bytesRead == -1) {
        // Release the segment if nothing was written into it.
        if (tail.b == tail.c) {
          sink.b = tail.a()
          SegmentPool.b(tail)
        }
        return -1L
      }
      tail.c += bytesRead
      sink.c_4 += bytesRead.toLong()
      bytesRead.toLong()
    } catch (e: AssertionError) {
      // An AssertionError that o_2.a accepts becomes an IOException; any other is rethrown
      // unchanged.
      if (o_2.a(e)) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()
  override fun timeout() = timeout
  override fun toString() = "source($input)"
}
