/*
 * Loads a map of string keys to ResumeEntry values from a JSON file once, while the object is
 * built, and keeps it in a mutable entries field. The constructor also stores a clock function
 * taken from Defaults, the map serializer it built and a plain lock object.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class ConfigFile {
    public final File file;
    public final Function0 clock;
    public final KSerializer serializer;
    public final Object lock;
    public Map entries;

    public ConfigFile(File file) {
        super();
        Function0 defaultScope = Defaults.INSTANCE;
        this.file = file;
        this.clock = defaultScope;
        StringCompanionObject serialDefaults = StringCompanionObject.INSTANCE;
        // The serializer reads a JSON object whose keys are strings and whose values decode as
        // ResumeEntry.
        this.serializer = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(serialDefaults), ResumeEntry.Companion.serializer());
        this.lock = new Object();
        Object empty = EmptyAttributes.INSTANCE;
        Object loaded;
        try {
            if (file.isFile()) {
                loaded = (Map) Json.Default.decodeFromString(serializer, FileUtils.readText(file));
            } else {
                // A path that is absent or is not a regular file, such as a directory, gives the
                // empty map without any read.
                loaded = empty;
            }
        } catch (Throwable th) {
            // Any throwable from reading the text or decoding it, including JSON of the wrong
            // shape, is wrapped here rather than thrown.
            loaded = new Result.Failure(th);
        }
        // A missing or unreadable file leaves the entries empty.
        this.entries = (Map) (!(loaded instanceof Result.Failure) ? loaded : empty);
    }
}
