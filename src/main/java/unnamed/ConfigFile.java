package unnamed;

import java.io.File;
import java.util.Map;

public final class ConfigFile {
    public final File file;
    public final Clock scope;
    public final Serializer serializer;
    public final Object lock;
    public Map entries;

    public ConfigFile(File file) {
        super();
        Clock defaultScope = Defaults.INSTANCE;
        this.file = file;
        this.scope = defaultScope;
        SerialDefaults serialDefaults = SerialDefaults.INSTANCE;
        this.serializer = LaunchedEffect.mapSerializer(ConfigEntry.Companion.serializer());
        this.lock = new Object();
        Object empty = EmptyAttributes.EMPTY;
        Object loaded;
        // Any read, decode or cast failure is caught and turned into an ErrorResult instead of
        // leaving the constructor.
        try {
            if (file.isFile()) {
                loaded = (Map) JsonFormat.DEFAULT.decode(serializer, FileUtils.readText(file));
            } else {
                loaded = empty;
            }
        } catch (Throwable th) {
            loaded = new ErrorResult(th);
        }
        // A missing or unreadable file leaves the entries empty.
        this.entries = (Map) (!(loaded instanceof ErrorResult) ? loaded : empty);
    }
}
