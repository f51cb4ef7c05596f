package app.semaphore

import java.util.concurrent.atomic.AtomicReferenceArray
import ue.z_2

// A segment of cells; a cancelled acquisition marks its cell with CANCELLED.
internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : z_2<SemaphoreSegment>(id, prev, pointers) {
    val cells = AtomicReferenceArray<Any?>(SemaphoreConfig.SEGMENT_SIZE)
    /**
     * Matches the cells length; CancelSemaphoreAcquisitionHandler compares its counter against
     * this value.
     */
    override fun g(): Int = SemaphoreConfig.SEGMENT_SIZE

    override fun toString() = "SemaphoreSegment[id=$c, hashCode=${hashCode()}]"
}
