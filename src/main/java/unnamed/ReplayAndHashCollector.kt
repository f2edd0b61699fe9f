/*
 * Reads the state through ScopeRunner, then runs the collector with the flag and returns three
 * things: the value's hash (0 for null), the collector's numeric result as an Int, and the value
 * itself.
 */
package unnamed

class ReplayAndHashCollector(
    val state: StateHolder,
    val collector: suspend (Boolean) -> Any?,
) : suspend (Boolean) -> ReplayResult {

    override suspend fun invoke(flag: Boolean): ReplayResult {
        val value = ScopeRunner.runScoped(StateReader(state, null, 1))
        val hash = value?.hashCode() ?: 0
        val count = (collector(flag) as Number).toInt()
        return ReplayResult(hash, count, value)
    }
}
