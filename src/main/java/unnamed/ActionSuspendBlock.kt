/*
 * Runs one of four suspending actions on an untyped subject, chosen by caseId: an upload, a box
 * write, passing the current selection to a listener, or showing a prompt. The subject is cast to
 * the type each case expects, so a subject that does not match its caseId throws
 * ClassCastException.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class ActionSuspendBlock(
    val subject: Any?,
    val caseId: Byte,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (caseId.toInt()) {
            0 -> {
                (subject as CloudUploader).upload()
                return Unit
            }
            // Only this case returns the action's own result; every other case returns Unit.
            1 -> return (subject as BoxWriter).write()
            2 -> {
                val host = subject as SelectionHost
                val selection = host.currentSelection()
                // The listener is called only when a selection exists and a listener is set, and
                // it receives the span as its packed value.
                if (selection != null) {
                    val text = selection.first as StyledText
                    val range = (selection.second as TextSpan).packedValue
                    host.listener?.onSelection(text, range)
                }
                return Unit
            }
            else -> {
                // Any caseId other than 0, 1 or 2 lands here.
                val controller = subject as PromptController
                // Shows the prompt and suspends until the controller resumes the stored continuation
                suspendCancellableCoroutine<Any?> { continuation ->
                    controller.prompt.visible.value = true
                    controller.continuation = continuation
                }
                return Unit
            }
        }
    }
}
