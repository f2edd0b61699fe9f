/*
 * Performs one scroll action on the owner's scroller, chosen by caseId: a fling using the packed
 * offset from the argument, a scroll by position at user-input priority, or a settle at position
 * with true for case 2 and false for any other case.
 */
package unnamed

class SeekSuspendBlock(
    val owner: SeekBridge,
    val position: Long,
    val caseId: Byte,
) : suspend (Any?) -> Any? {

    /**
     * Defaults to case 0, the fling, which ignores position.
     */
    constructor(owner: SeekBridge) : this(owner, 0L, 0)

    override suspend fun invoke(arg: Any?): Any? {
        val scroller = owner.scroller
        return when (caseId.toInt()) {
            0 -> ScrollActions.fling(scroller, (arg as PackedOffset).packedValue)
            1 -> {
                scroller.scroll(MutationPriority.UserInput, ScrollByBlock(position, null))
                Unit
            }
            2 -> {
                scroller.settle(position, true)
                Unit
            }
            else -> {
                scroller.settle(position, false)
                Unit
            }
        }
    }
}
