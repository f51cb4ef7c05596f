/*
 * Serves okio FileHandle reads, size queries and close from a RandomAccessFile. Every operation is
 * synchronized on this object, so the seek-then-read pair cannot interleave with another call on
 * the same handle.
 */
package io.norleria

import java.io.RandomAccessFile
import okio.FileHandle

/** A thin wrapper around [RandomAccessFile].  */
class FileHandleSource(
    readWrite: Boolean, val file: RandomAccessFile
) : FileHandle(readWrite) {
  @Synchronized override fun protectedRead(
      pos: Long, array: ByteArray, arrayOffset: Int, byteCount: Int
  ): Int {
    file.seek(pos)
    var bytesRead = 0
    // Loops until byteCount bytes arrive or the file ends; for example, asking for 100 bytes with
    // 40 left returns 40, and -1 comes back only when nothing was read.
    while (bytesRead < byteCount) {
      val read = file.read(array, arrayOffset + bytesRead, byteCount - bytesRead)
      if (read == -1) {
        if (bytesRead == 0) return -1
        break
      }
      bytesRead += read
    }
    return bytesRead
  }

  @Synchronized override fun protectedSize(): Long {
    return file.length()
  }

  @Synchronized override fun protectedClose() {
    return file.close()
  }
}
