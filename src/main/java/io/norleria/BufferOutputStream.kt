/*
 * Adapts an okio Buffer to java.io.OutputStream by appending every written byte to the buffer;
 * flush and close do nothing, so the buffer remains usable afterwards.
 */
package io.norleria

import java.io.OutputStream
import okio.Buffer

class BufferOutputStream(val buffer: Buffer) : OutputStream() {
  override fun write(b: Int) {
    buffer.writeByte(b)
  }

  override fun write(bytes: ByteArray, offset: Int, byteCount: Int) {
    buffer.write(
        bytes,
        offset,
        byteCount
    )
  }

  override fun flush() {} // No-op!
  override fun close() {} // No-op!
  override fun toString() = "$buffer.outputStream()"
}
