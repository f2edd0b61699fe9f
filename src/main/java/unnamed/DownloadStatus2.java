/*
 * Lifecycle states of a download, with classification helpers and display labels. getLabel nests a
 * switch on the language's ordinal inside a switch on the state's ordinal: language ordinal 0
 * gives the English text and 1 gives the RU text. getLocalizedLabel picks the language from the
 * default locale. lazyLabel holds a kotlinx enum serializer that is built on first use.
 */
package unnamed;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.internal.EnumsKt;

public enum DownloadStatus2 {
    QUEUED,
    DOWNLOADING,
    PROCESSING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED;

    public static final CommandSerializers Companion = new CommandSerializers();
    /**
     * Built with PUBLICATION mode, so concurrent first calls may each compute a serializer, but
     * all of them see a single published value.
     */
    public static final Lazy lazyLabel;

    private DownloadStatus2() {
    }

    /**
     * Only DOWNLOADING and PROCESSING count as active; QUEUED and PAUSED are neither active nor
     * finished.
     */
    public final boolean isActive() {
        return this == DownloadStatus2.DOWNLOADING || this == DownloadStatus2.PROCESSING;
    }

    /**
     * The three terminal states: COMPLETED, FAILED and CANCELLED.
     */
    public final boolean isFinished() {
        return this == DownloadStatus2.COMPLETED || this == DownloadStatus2.FAILED || this == DownloadStatus2.CANCELLED;
    }

    /**
     * Gives the same result as getLabel.
     */
    public final String label(MultiAdapter describable) {
        return getLabel(describable);
    }

    public final String getLabel(MultiAdapter describable) {
        // The adapter's delegate must be a Language; otherwise the cast throws ClassCastException.
        Language lang = (Language) describable.delegate;
        switch (this.ordinal()) {
            case 0: {
                switch (lang.ordinal()) {
                    case 0: {
                        return "Queued";
                    }
                    case 1: {
                        return "\u0412 \u043e\u0447\u0435\u0440\u0435\u0434\u0438";
                    }
                }
                // A language ordinal other than 0 or 1 reaches Unreachable.fail; the null return
                // is reached only if that call returns normally.
                Unreachable.fail();
                return null;
            }
            case 1: {
                switch (lang.ordinal()) {
                    case 0: {
                        return "Downloading";
                    }
                    case 1: {
                        return "\u0421\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f";
                    }
                }
                Unreachable.fail();
                return null;
            }
            case 2: {
                switch (lang.ordinal()) {
                    case 0: {
                        return "Processing";
                    }
                    case 1: {
                        return "\u041e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0430";
                    }
                }
                Unreachable.fail();
                return null;
            }
            case 3: {
                switch (lang.ordinal()) {
                    case 0: {
                        return "Paused";
                    }
                    case 1: {
                        return "\u041f\u0430\u0443\u0437\u0430";
                    }
                }
                Unreachable.fail();
                return null;
            }
            case 4: {
                switch (lang.ordinal()) {
                    // COMPLETED is shown as Done rather than by its constant name.
                    case 0: {
                        return "Done";
                    }
                    case 1: {
                        return "\u0413\u043e\u0442\u043e\u0432\u043e";
                    }
                }
                Unreachable.fail();
                return null;
            }
            case 5: {
                switch (lang.ordinal()) {
                    case 0: {
                        return "Failed";
                    }
                    case 1: {
                        return "\u041e\u0448\u0438\u0431\u043a\u0430";
                    }
                }
                Unreachable.fail();
                return null;
            }
            case 6: {
                switch (lang.ordinal()) {
                    case 0: {
                        return "Cancelled";
                    }
                    case 1: {
                        return "\u041e\u0442\u043c\u0435\u043d\u0435\u043d\u043e";
                    }
                }
                Unreachable.fail();
                return null;
            }
        }
        Unreachable.fail();
        return null;
    }

    static {
        // The serializer is keyed by the enum's class name and lists values() in declaration
        // order.
        lazyLabel = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer(DownloadStatus2.class.getName(), values()));
    }

    public static String getLocalizedLabel(DownloadStatus2 status) {
        String langCode;
        // Example: the tag ru-RU is lowercased to ru-ru and split on '-' or '_', and its first
        // part, ru, selects Language.RU.
        String string = Locale.getDefault().toLanguageTag();
        if (string != null) {
            String string2 = string.toLowerCase(Locale.ROOT);
            string2.getClass();
            langCode = (String) ListUtils.first(StringUtils.split(string2, new char[]{'-', '_'}));
        } else {
            langCode = null;
        }
        // Only an exact first part of ru selects RU; any other value, including a null langCode,
        // gives EN.
        Language lang = FlowUtils.equalsNullable(langCode, "ru") ? Language.RU : Language.EN;
        return status.getLabel(new MultiAdapter(lang));
    }
}
