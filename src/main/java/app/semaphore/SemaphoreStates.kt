package app.semaphore

import ue.c0_2

// Lock state markers and their Empty wrappers
internal val UNLOCK_FAIL_STATE = c0_2("UNLOCK_FAIL")
internal val LOCKED_STATE = c0_2("LOCKED")
internal val UNLOCKED_STATE = c0_2("UNLOCKED")
/**
 * Empty is not a data class, so these wrappers compare by identity only.
 */
internal val lockedEmpty = Empty(LOCKED_STATE)
internal val unlockedEmpty = Empty(UNLOCKED_STATE)
