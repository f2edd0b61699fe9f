/*
 * Runs one download job from start to end. A downloader is picked by the ordinal of the job kind,
 * and it feeds progress and stage changes back to the manager. The output is then saved through
 * FileSaver, and the job is marked completed or failed in the repository. Whatever the outcome,
 * the finally block frees the job's slot and asks the manager to schedule the next one. The gate
 * extension at the end claims the gate as holder, takes its lock, and releases both in reverse
 * order.
 */
package unnamed

import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job as Handle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job

class DownloadTaskCoroutine(
    private val manager: ViewScope,
    private val job: Job,
    private val logger: Logger2,
) {
  /**
   * scope's Job is the handle removed from activeJobs in the finally block.
   */
  suspend fun runDownload(scope: CoroutineScope) {
    val settings = manager.settings.data.first()
    val downloadsDir = manager.downloadsDir
    // The working directory is per job id. It is deleted after a successful save, and after a
    // failure unless keepPartial is set.
    val outputDir = File(downloadsDir, job.id).apply { mkdirs() }

    // Downloaders overwrite stage through their callbacks, and it becomes "save" later, so logs
    // and the error formatter name the phase that was running.
    var stage = "download"

    // Last sample used to derive the live transfer speed
    var lastBytes = 0L
    var lastTick = System.currentTimeMillis()
    var speed: Long? = null
    val onProgress = { downloaded: Long, total: Long? ->
      val now = System.currentTimeMillis()
      val elapsed = now - lastTick
      if (elapsed > 0) {
        // Bytes per second since the last sample: 5,000,000 new bytes over 2000 ms gives
        // 2,500,000. When no time has passed, the previous speed is reported and the sample is not
        // advanced.
        speed = (downloaded - lastBytes) * 1000 / elapsed
        lastTick = now
        lastBytes = downloaded
      }
      manager.reportProgress(job, downloaded, total, speed)
    }

    try {
      try {
        val client = HttpFetcher(job.source, settings.maxRetries, logger)
        // Lists the side files a downloader produced next to the main output
        var collectExtras: () -> List<File> = { emptyList() }
        // Branches 0 and 2 expose their side files through collectExtras. Branch 1 leaves it
        // returning an empty list.
        val output: File = when (job.kind.ordinal) {
          0 -> {
            val downloader = SegmentDownloader(job.source, outputDir, client, settings, logger)
            collectExtras = { downloader.outputs() }
            downloader.downloadVideo(onProgress) { newStage ->
              stage = newStage
              manager.reportStage(job, newStage)
            }
          }
          1 -> {
            val source = job.source
            // With no separate audio, one URL is fetched. Otherwise the tracks downloader also
            // reports stages.
            if (source.audioUrl == null && source.extraAudio.isEmpty()) {
              DirectDownloader(job.source.url, outputDir, client, logger).download(onProgress)
            } else {
              DirectTracksDownloader(job.source, outputDir, client, logger).download(onProgress) { newStage ->
                stage = newStage
                manager.reportStage(job, newStage)
              }
            }
          }
          2 -> {
            // Refresh an installed yt-dlp first; a failed update does not stop the job
            if (manager.yt.versionState.value != null) {
              runCatching { manager.yt.selfUpdate() }.exceptionOrNull()?.let {
                logger.warn("yt-dlp update before the job failed: " + it.message)
              }
            }
            val downloader = YtDlpDownloader(manager.yt, job.id, job.source, outputDir, settings, logger)
            collectExtras = { downloader.outputs() }
            downloader.download(onProgress) { newStage ->
              stage = newStage
              manager.reportStage(job, newStage)
            }
          }
          else -> throw NoWhenBranchMatchedException()
        }

        stage = "save"
        manager.repository.update(job.id, true) { it.markSaving() }
        // Only for YTDLP jobs, the real extension replaces the requested one: "clip.mp4" with a
        // .webm output becomes the stripped name plus ".webm".
        val finalName = if (job.kind == JobKind.YTDLP && output.extension.length > 0
            && !job.fileName.endsWith("." + output.extension)) {
          stripExtension(job.fileName) + "." + output.extension
        } else {
          job.fileName
        }

        val uri = FileSaver(manager.context).save(output, finalName, settings.saveLocation)
        // Size and side files are read before the working directory is deleted.
        val length = output.length()
        val extras = collectExtras()
        outputDir.deleteRecursively()
        val completed = manager.repository.update(job.id, true) {
          it.markCompleted(uri, extras, finalName, length)
        }
        logger.log("Completed: $finalName ($length bytes)")
        // Notification and the finish callback need the record returned by the update. When the
        // update returns null, both are skipped.
        if (settings.notify && completed != null) {
          manager.notifier.notifyCompleted(completed)
        }
        if (completed != null) {
          // An error from the callback is only logged and does not turn the job into a failure.
          runCatching { manager.onDownloadFinished?.invoke(completed) }.exceptionOrNull()?.let {
            logger.warn("After completion: " + it.message)
          }
        }
      } catch (cancel: CancellationException) {
        // Cancellation is rethrown so it reaches the coroutine machinery, and the job is not
        // recorded as failed.
        logger.log("Stopped at $stage")
        throw cancel
      } catch (e: Exception) {
        // keepPartial both passes the directory path to the formatter and keeps the files.
        val friendly = Formatter2.create(stage, e, if (settings.keepPartial) outputDir.path else null)
        val hint = if (job.kind == JobKind.YTDLP) {
          // The hint is looked up from the message plus any details and appended on a new line.
          YtDlpErrorHints.hintFor(friendly.message + "\n" + (friendly.details ?: ""))
        } else {
          null
        }
        val error = if (hint != null) friendly.copy(message = friendly.message + "\n" + hint) else friendly
        if (!settings.keepPartial) {
          outputDir.deleteRecursively()
        }
        val failed = manager.repository.update(job.id, true) { it.markFailed(error) }
        logger.error(mapOf("errorType" to error.type), "Failed at $stage: ${error.message}")
        if (settings.notify && failed != null) {
          manager.notifier.notifyFailed(failed.title, failed.error ?: "")
        }
      }
    } finally {
      // Remove this run's handle (not a later run's) and let the manager start the next one
      manager.activeJobs.remove(job.id, scope.coroutineContext.job)
      manager.scheduleNext()
    }
  }
}

/**
 * Runs [block] on [receiver] while holding the gate's lock, after registering
 * the calling job as the current holder with the given [priority].
 */
suspend fun <T, R> PriorityGate.runExclusive(
    receiver: T,
    priority: GatePriority,
    block: suspend T.() -> R,
): R = coroutineScope {
  // The holder ties the priority to this coroutine's Job.
  val holder = GateHolder(priority, coroutineContext[Handle]!!)
  claim(holder)
  try {
    // If taking the lock throws, the claim is undone. compareAndSet clears it only while this
    // holder is still current.
    lock.lock()
  } catch (e: Throwable) {
    current.compareAndSet(holder, null)
    throw e
  }
  try {
    try {
      receiver.block()
    } finally {
      // current is cleared before the lock is released, and a newer holder is left untouched.
      current.compareAndSet(holder, null)
    }
  } finally {
    lock.unlock(null)
  }
}
