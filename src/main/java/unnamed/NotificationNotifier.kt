// App's notifier: the "results" notifications the downloads, the account and the update engine post.
package unnamed

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class NotificationNotifier(val app: Context) {
    val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT))
    }

    /** Whether a notification would be shown: enabled for the app and, from Android 13, permitted. */
    fun canNotify(): Boolean =
        NotificationManagerCompat.from(app).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)

    /** Posts [builder] under [id]; a later post with the same id replaces it. */
    fun notify(id: Int, builder: NotificationCompat.Builder) {
        if (canNotify()) manager.notify(id, builder.build())
    }

    /** An account notice (plan, trial, cloud storage); it opens the app. */
    fun notify(title: String, text: String) {
        notify(ACCOUNT_ID, results(title, text, openApp()))
    }

    /** A finished download: tapping it opens the file. */
    fun notifyCompleted(job: Job) {
        val open = job.fileUri?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        notify(job.id.hashCode(), results(job.title, job.fileName, open ?: openApp()))
    }

    fun notifyFailed(title: String, error: String) {
        notify(title.hashCode(), results(title, error, openApp()))
    }

    /** A file saved on this device (a cloud file downloaded back): tapping it opens the file. */
    fun handle(uri: Uri, name: String) {
        val open = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        notify(uri.hashCode(), results(name, name, open))
    }

    private fun openApp(): Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)

    private fun results(title: String?, text: String?, open: Intent?): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(app, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
        if (open != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        return builder
    }

    companion object {
        const val CHANNEL = "results"

        /** The account notice; MainActivity cancels it when it opens the purchase. */
        const val ACCOUNT_ID = 4
    }
}
