package app.diskcache

import java.io.IOException
import okio.b_2
import okio.i_2
import okio.q_2

/**
 * Reports IOExceptions to onError instead of throwing them to the writer.
 */
internal class FaultHidingSink(
    delegate: q_2,
    private val onError: (IOException) -> Unit
) : i_2(delegate) {

    private var failed = false

    override fun write(source: b_2, byteCount: Long) {
        // After the first failure, later writes are dropped and never reach the delegate.
        if (failed) {
            source.c0(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    /**
     * flush and close still reach the delegate after a failure, so onError can fire more than
     * once.
     */
    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }
}
