package app.semaphore

import ue.c0_2

/**
 * Each value is computed once, when SemaphoreConfig is first accessed, and stays fixed afterward.
 */
internal object SemaphoreConfig {
    // Maximum spin cycles, read by g.a_2.f with 100 as the default
    val MAX_SPIN_CYCLES = g.a_2.f("kotlinx.coroutines.semaphore.maxSpinCycles", 100)
    val PERMIT = c0_2("PERMIT")
    val TAKEN = c0_2("TAKEN")
    val BROKEN = c0_2("BROKEN")
    // Stored in the cell of a cancelled acquisition.
    val CANCELLED = c0_2("CANCELLED")

    // Number of cells in a SemaphoreSegment, read by g.a_2.f with 16 as the default
    val SEGMENT_SIZE = g.a_2.f("kotlinx.coroutines.semaphore.segmentSize", 16)
}
