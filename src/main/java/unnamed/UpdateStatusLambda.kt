/*
 * Runs a manual update check, writes a localized result message into status, then clears loading.
 * The body records the installed version from versionFlow, then asks the app's update manager to
 * check (label 1), then asks the repository to check for an update (label 2). oldVersion,
 * checkResult, targetState and scope carry state across those suspensions. The message then
 * reports, in this priority, an error from the repository check, an updated version, a failed app
 * check, an available app update, or the up-to-date text.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import unnamed.YtDlpUpdateStatus as UpdateStatus
import dev.pridara.videodownloader.App

class UpdateStatusLambda(
    val repository: YtDlpManager,
    val app: App,
    val localizer: Localizer,
    val upToDateMsg: String,
    val status: MutableState<String?>,
    val loading: MutableState<Boolean>,
    completion: Continuation<Any?>?
) : SuspendLambda2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Version read before any check, compared afterwards to detect a change even when the status
     * is not UPDATED.
     */
    var oldVersion: String? = null
    /**
     * Result of the app update check, kept across the second suspension. Only whether it failed,
     * and its exception, are used.
     */
    var checkResult: Any? = null
    var targetState: MutableState<String?>? = null
    /**
     * 0 before start, 1 while the app check is suspended, 2 while the repository check is
     * suspended. Any other value is rejected.
     */
    var label: Byte = 0
    var scope: Any? = null

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<Any?>, p1) as UpdateStatusLambda).invokeSuspend(Unit)
    }

    /**
     * Copies the constructor fields and stores value as scope. The new lambda starts at label 0.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val lambda = UpdateStatusLambda(
            repository,
            app,
            localizer,
            upToDateMsg,
            status,
            loading,
            completion
        )
        lambda.scope = value
        return lambda
    }

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun invokeSuspend(result: Any?): Any? {
        var current = result
        val repository = this.repository
        val versionFlow = repository.versionFlow
        val scope = this.scope
        val label = this.label
        val suspended = COROUTINE_SUSPENDED
        val targetState: MutableState<String?>?
        val checkResult: Any?
        val oldVersion: String?
        var failure: Throwable? = null
        if (label.toInt() != 0 && label.toInt() != 1) {
            if (label.toInt() != 2) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            targetState = this.targetState
            checkResult = this.checkResult
            oldVersion = this.oldVersion
            // A failure from the repository check is caught into failure, so the message step
            // still runs rather than the exception propagating.
            try {
                ResultUtils.throwOnFailure(current)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            if (label.toInt() != 0) {
                oldVersion = this.oldVersion
                // Resumed after the app check. The value it returned is kept as checkResult for
                // the message step.
                ResultUtils.throwOnFailure(current)
                checkResult = current as Result<*>
            } else {
                ResultUtils.throwOnFailure(current)
                // Null when versionFlow does not hold an InstalledVersion.
                oldVersion = (versionFlow.value as? InstalledVersion)?.version
                val updateManager = app.updates
                this.scope = scope
                this.oldVersion = oldVersion
                this.label = 1
                // label is set to 1 first, so a suspended check resumes in the label-1 branch.
                checkResult = (UpdateManager::checkForUpdates as (UpdateManager, TriggerType, Continuation<Any?>) -> Any?)(updateManager, TriggerType.MANUAL, this)
                if (checkResult === suspended) {
                    return suspended
                }
            }
            targetState = status
            // Any throw while starting the repository check is caught into failure, so the message
            // is still written and loading still cleared.
            try {
                this.scope = null
                this.oldVersion = oldVersion
                this.checkResult = checkResult
                this.targetState = targetState
                this.label = 2
                val updateStatus = (YtDlpManager::checkForUpdate as (YtDlpManager, Continuation<Any?>) -> Any?)(repository, this)
                if (updateStatus === suspended) {
                    return suspended
                }
                current = updateStatus
            } catch (e: Throwable) {
                failure = e
            }
        }

        // A returned value that is not an UpdateStatus fails the cast and also becomes a failed
        // Result.
        val updateOutcome: Any? = if (failure == null) {
            try {
                current as UpdateStatus?
            } catch (e: Throwable) {
                Result.failure<Any?>(e)
            }
        } else {
            Result.failure<Any?>(failure)
        }

        val localizer = this.localizer
        val locale = localizer.locale as Language
        // Non-null only when updateOutcome is a failed Result. A plain status, including null,
        // gives null here.
        val error = (updateOutcome as? Result<*>)?.exceptionOrNull()
        val message: String
        if (error == null) {
            val updateStatus = updateOutcome as UpdateStatus?
            var newVersion = (versionFlow.value as? InstalledVersion)?.version
            // Status not UPDATED with the version unchanged counts as no update. If the status is
            // UPDATED or the version moved, the updated message wins regardless of the app check.
            if (updateStatus != UpdateStatus.UPDATED && newVersion == oldVersion) {
                // An app update the manager found (the prompt offers it) is reported with its version instead.
                val available = app.updates.state.value.takeIf { it.status == unnamed.UpdateStatus.PROMPT || it.status == unnamed.UpdateStatus.INSTALL }?.info?.latest
                // A failed app check takes priority over an available update, and its exception
                // message is passed on when present.
                message = if ((checkResult as? Result<*>)?.isFailure == true) {
                    val checkError = (checkResult as Result<*>).exceptionOrNull()
                    localizer.checkFailedMessage(checkError?.message ?: "")
                } else if (available != null) {
                    localizer.updateAvailableMessage(available)
                } else {
                    upToDateMsg
                }
            } else {
                // A null version is replaced by a fixed fallback character, so the message still
                // carries a version text.
                if (newVersion == null) {
                    newVersion = "\u2014"
                }
                // Ordinal 0 selects the English text and 1 the second supported language. Any
                // other ordinal goes to the unreachable path and returns null without setting
                // status.
                val ordinal = locale.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Unreachable.unreachable()
                        return null
                    }
                    message = "Обновлён до " + newVersion
                } else {
                    message = "Updated to " + newVersion
                }
            }
        } else {
            var errorMessage = error.message
            if (errorMessage == null) {
                // An exception without a message is named by its class's simple name.
                errorMessage = error.javaClass.simpleName
            }
            val ordinal = locale.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Unreachable.unreachable()
                    return null
                }
                message = "Не удалось обновить: " + errorMessage
            } else {
                message = "Update failed: " + errorMessage
            }
        }
        // targetState is set on every path that reaches here: from status before the repository
        // call, or from the field on resume.
        targetState!!.value = message
        loading.value = false

        return Unit
    }
}
