/*
 * Defines three build flavors, each with a lowercase id, and builds a version title for a flavor.
 * buildTitle picks a Language from the default locale, maps the flavor's ordinal to a display name
 * and wraps that name in a fixed version string; isFull is true for FULL alone.
 */
package unnamed;

import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public enum BuildFlavor {
    STORE("store"),
    RUSTORE("rustore"),
    FULL("full");

    /**
     * Lowercase id passed to the constructor, such as "rustore" for RUSTORE.
     */
    public final String id;

    BuildFlavor(String label) {
        this.id = label;
    }

    public static String buildTitle(BuildFlavor flavor) {
        String flavorName;
        // The language subtag is the part before the first '-' or '_', lowercased, so a tag such
        // as "ru-RU" yields "ru" and selects Language.RU; any other tag, or a null one, selects
        // Language.EN.
        String country = Locale.getDefault().toLanguageTag();
        String lang = null;
        if (country != null) {
            String lowerCase = country.toLowerCase(Locale.ROOT);
            lang = CollectionsKt.first(StringsKt.split(lowerCase, new char[]{'-', '_'}, false, 0));
        }
        Language language = FlowUtils.equalsNullable(lang, "ru") ? Language.RU : Language.EN;
        // Dereferences flavor, so a null argument throws a NullPointerException before the switch.
        flavor.getClass();
        int languageIndex = language.ordinal();
        if (languageIndex != 0 && languageIndex != 1) {
            Unreachable.g();
            return null;
        }
        // Cases follow declaration order (STORE 0, RUSTORE 1, FULL 2), so reordering the constants
        // changes which name is chosen.
        switch (flavor.ordinal()) {
            case 0:
                int storeLanguage = language.ordinal();
                if (storeLanguage != 0 && storeLanguage != 1) {
                    Unreachable.g();
                    return null;
                }
                flavorName = "Store";
                break;
            case 1:
                int ruStoreLanguage = language.ordinal();
                if (ruStoreLanguage != 0 && ruStoreLanguage != 1) {
                    Unreachable.g();
                    return null;
                }
                flavorName = "RuStore";
                break;
            case 2:
                int fullLanguage = language.ordinal();
                if (fullLanguage == 0 || fullLanguage == 1) {
                    flavorName = "Full";
                    break;
                } else {
                    Unreachable.g();
                    return null;
                }
            default:
                Unreachable.g();
                return null;
        }
        int titleLanguage = language.ordinal();
        // Both language branches pass the same text, so the title does not depend on the locale.
        if (titleLanguage == 0) {
            return ComposerHelper.h("Video Tracker 1.0.330 (", flavorName, ")");
        }
        if (titleLanguage == 1) {
            return ComposerHelper.h("Video Tracker 1.0.330 (", flavorName, ")");
        }
        Unreachable.g();
        return null;
    }

    public final boolean isFull() {
        return this == FULL;
    }
}
