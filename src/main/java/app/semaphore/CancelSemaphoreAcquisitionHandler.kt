package app.semaphore

import pe.g_2
import ue.z_2

internal class CancelSemaphoreAcquisitionHandler(
    private val segment: SemaphoreSegment,
    private val index: Int
) : g_2() {
    override fun a(cause: Throwable?) {
        // Marks the waiter's cell as cancelled and counts the slot as cleaned
        segment.cells.set(index, SemaphoreConfig.CANCELLED)
        // Only the increment that reaches g() (16 cells by default) calls e(), and only if d() is
        // false.
        if (z_2.d.incrementAndGet(segment) == segment.g() && !segment.d()) {
            segment.e()
        }
    }

    override fun toString() = "CancelSemaphoreAcquisitionHandler[$segment, $index]"
}
