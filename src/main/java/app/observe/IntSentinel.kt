package app.observe

object IntSentinel {
    /**
     * Int.MIN_VALUE marks an absent value, so boxOrNull can never pass it through as data.
     */
    private const val UNSET = Int.MIN_VALUE

    /** Returns null for the sentinel, the value otherwise. */
    @JvmStatic
    fun boxOrNull(value: Int): Int? = if (value == UNSET) null else value
}
