package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Collects the values produced by [block] and hands each one to [body] within the given scope. */
internal class RunBlockCoroutine(
	private val block: () -> Any?,
	private val body: suspend (Any?) -> Unit,
	private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val current = Ref.ObjectRef<Any?>()
		val flow = stateFlowOf(block)
		val runner = ActionCoroutine(current, scope, body, variant)
		flow.collect(runner)
	}
}
