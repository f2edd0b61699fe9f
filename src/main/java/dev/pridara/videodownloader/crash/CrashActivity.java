/*
 * Shows the last crash report saved under the app's files directory, or closes at once when there
 * is none. It builds a plain view tree in code with a title, a hint, a row of copy, share and
 * close buttons, and the scrollable report. The report text is passed to the button listeners.
 */
package dev.pridara.videodownloader.crash;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dev.pridara.videodownloader.R;

import java.io.File;

import unnamed.CloseButtonListener;
import unnamed.FileUtils;
import unnamed.ReportButtonListener;

public final class CrashActivity extends Activity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report is read from crash/last.txt in the app's private files directory.
        File lastCrashFile = new File(getFilesDir(), "crash/last.txt");
        String lastCrash = null;
        if (lastCrashFile.exists()) {
            File file = lastCrashFile;
            lastCrash = FileUtils.readText(file);
        }
        // With no report there is nothing to show, so the activity closes before any view is
        // built.
        if (lastCrash == null) {
            finish();
            return;
        }
        // Converts 16 dp to pixels. For example, a density of 2.75 gives (int) 44.0 = 44 px, which
        // is then used as the base unit for padding.
        int d = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(d, d * 2, d, d);
        root.setFitsSystemWindows(true); // keeps the text clear of the status bar

        TextView title = new TextView(this);
        title.setText(getString(R.string.crash_title));

        title.setTextSize(20);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText(getString(R.string.crash_hint));
        hint.setPadding(0, d / 2, 0, d / 2);
        root.addView(hint);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        Button copy = new Button(this);
        copy.setText(getString(R.string.crash_copy));
        // Copy and share use the same listener class with the report text. The byte argument tells
        // the two buttons apart, 0 for copy and 1 for share.
        copy.setOnClickListener(new ReportButtonListener(this, lastCrash, (byte) 0));
        buttons.addView(copy);

        Button share = new Button(this);
        share.setText(getString(R.string.crash_share));
        share.setOnClickListener(new ReportButtonListener(this, lastCrash, (byte) 1));
        buttons.addView(share);

        Button close = new Button(this);
        close.setText(getString(R.string.crash_close));
        close.setOnClickListener(new CloseButtonListener(this, (byte) 0));
        buttons.addView(close);

        root.addView(buttons);

        ScrollView scroller = new ScrollView(this);
        TextView report = new TextView(this);
        report.setText(lastCrash);
        report.setTypeface(Typeface.MONOSPACE);
        report.setTextSize(11);
        report.setTextIsSelectable(true); // long-press to copy a part of it
        scroller.addView(report);
        // A height of 0 with a weight of 1 gives the scroller all the space left below the
        // buttons. A long report then scrolls while the title and buttons stay in view.
        root.addView(scroller, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
