// Stand-in for NYBus's NYThread (com.mindorks.nybus:nybus-android, not served here): the thread a
// subscriber asks to be called on.
package com.mindorks.nybus.thread

enum class NYThread {
    POSTING,
    MAIN
}
