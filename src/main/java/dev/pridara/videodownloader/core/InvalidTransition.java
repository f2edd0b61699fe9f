/*
 * Builds the message for an IllegalStateException thrown when a job action does not fit the job's
 * current status. The text is in Russian when the default locale's language is "ru" and in English
 * otherwise. Both the verb and the status label come from that same language.
 */
package dev.pridara.videodownloader.core;

import java.util.Locale;

import unnamed.DownloadStatus2;
import unnamed.FlowUtils;
import unnamed.HashMixer;
import unnamed.JobAction;
import unnamed.Language;
import unnamed.ListUtils;
import unnamed.MultiAdapter;
import unnamed.StringUtils;
import unnamed.Unreachable;

public final class InvalidTransition extends IllegalStateException {
    public InvalidTransition(final JobAction action, final DownloadStatus2 status) {
        super(describe(action, status));
    }

    /**
     * Picks the verb for the action, asks the status for its label through an adapter in the same
     * language, then joins a language-specific prefix, the verb, a middle part, the label and a
     * suffix.
     */
    private static String describe(final JobAction action, final DownloadStatus2 status) {
        Language language = getPlatformLanguage();
        MultiAdapter adapter = new MultiAdapter(language);
        String verb;
        // Maps by ordinal, so the mapping depends on the declaration order of the action
        // constants. Any ordinal past 3 goes through Unreachable.raise.
        switch (action.ordinal()) {
            case 0:
                verb = inLanguage(language, "start", "");
                break;
            case 1:
                verb = inLanguage(language, "pause",
                        "\u043f\u043e\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u043d\u0430 \u043f\u0430\u0443\u0437\u0443");
                break;
            case 2:
                verb = inLanguage(language, "continue", "");
                break;
            case 3:
                verb = inLanguage(language, "cancel", "");
                break;
            default:
                Unreachable.raise();
                throw null;
        }
        String statusText = status.label(adapter);
        String prefix;
        String middle;
        String suffix;
        // Ordinal 0 is English and 1 is Russian, the same order that inLanguage relies on.
        switch (language.ordinal()) {
            case 0:
                middle = " a job that is \u201c";
                suffix = "";
                prefix = "Cannot ";
                break;
            case 1:
                middle = "\u00bb \u0437\u0430\u0434\u0430\u043d\u0438\u0435 \u0432 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0438 \u00ab";
                suffix = "";
                prefix = "\u041d\u0435\u043b\u044c\u0437\u044f \u00ab";
                break;
            default:
                Unreachable.raise();
                throw null;
        }
        return HashMixer.concat(prefix, verb, middle, statusText, suffix);
    }

    private static String inLanguage(final Language language, final String english, final String russian) {
        switch (language.ordinal()) {
            case 0:
                return english;
            case 1:
                return russian;
            default:
                Unreachable.raise();
                throw null;
        }
    }

    /**
     * Lowercases the locale tag, splits it on '-' or '_' and compares the first piece with "ru".
     * For example, "ru-RU" gives "ru" and so RU, while "en-US", or a tag with no first piece,
     * gives EN.
     */
    private static Language getPlatformLanguage() {
        String languageTag = Locale.getDefault().toLanguageTag();
        String lang = languageTag != null ? (String) ListUtils.firstOrNull(StringUtils.split(languageTag.toLowerCase(Locale.ROOT), new char[]{'-', '_'})) : null;
        if (FlowUtils.equalsNullable(lang, "ru")) {
            return Language.RU;
        } else {
            return Language.EN;
        }
    }
}
