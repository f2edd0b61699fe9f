// Which files of the log directory are log files (kind 0): LogSink's log.txt and log.1.txt, not the markers beside them.
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class LogFileFilter implements FileFilter {
    public final byte kind;

    public LogFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("log") && name.endsWith(".txt");
    }
}
