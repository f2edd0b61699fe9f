/*
 * Each listener holds the activity, the finished report text and a kind, and onClick reads only
 * those three fields. Any kind other than 0, not only 1, takes the share path.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

/** The crash screen's report buttons: kind 0 copies the report to the clipboard, kind 1 shares it as text. */
public final class ReportButtonListener implements View.OnClickListener {
    private final Activity activity;
    private final String report;
    private final byte kind;

    public ReportButtonListener(Activity activity, String report, byte kind) {
        this.activity = activity;
        this.report = report;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
            // The clip label is only a description for the system; the pasted text is the report
            // itself.
            clipboard.setPrimaryClip(ClipData.newPlainText("crash report", report));
        } else {
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, report);
            // The chooser is started from the activity and lets the user pick a target app each
            // time.
            activity.startActivity(Intent.createChooser(send, null));
        }
    }
}
