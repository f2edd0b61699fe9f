/*
 * Base class whose static setup copies each default entry of JfrNativeProps through
 * JfrNativeProps.set and then creates the shared NativeHandle. It also exposes a logger named
 * after OkHttpClient and prints instances by their simple class name.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import okhttp3.OkHttpClient;

public abstract class LoggedNativeBase {

    public static volatile NativeHandle instance;

    static {
        try {
            for (Map.Entry defaultProp : (Set<Map.Entry>) JfrNativeProps.defaults.entrySet()) {
                JfrNativeProps.set((String) defaultProp.getKey(), (String) defaultProp.getValue());
            }
        } catch (RuntimeException ignore) {
            System.err.println("Possibly running android unit test without robolectric");
            ignore.printStackTrace();
        } catch (UnsatisfiedLinkError ignore) {
            System.err.println("Possibly running android unit test without robolectric");
            ignore.printStackTrace();
        }
        instance = new NativeHandle();
    }

    public static final Logger LOG = Logger.getLogger(OkHttpClient.class.getName());


    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }

}
