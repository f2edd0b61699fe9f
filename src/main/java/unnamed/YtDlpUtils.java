/*
 * Helpers for running yt-dlp. They build a format selector from a height cap and give a localized
 * hint for login and 403 failures found in error text. They also read fields of a JSON object
 * leniently and parse the format id out of an output file name. The methods share no state beyond
 * the fixed lists.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.collections.CollectionsKt;

public final class YtDlpUtils {
    public static final List<String> supportedSites = CollectionsKt.listOf(new String[]{"youtube.com", "youtu.be", "vimeo.com", "rutube.ru", "vk.com", "vkvideo.ru", "ok.ru", "dzen.ru", "twitch.tv", "dailymotion.com", "tiktok.com", "instagram.com", "x.com", "twitter.com", "reddit.com", "bilibili.com", "soundcloud.com"});
    /** supportedSites under the name the yt-dlp output handler reads. */
    public static final List<String> items = supportedSites;

    /**
     * An AUDIO_ONLY quality always returns the bare audio selector. Otherwise a positive num
     * overrides quality.maxHeight as the height cap, and a null, zero or negative num falls back
     * to maxHeight. With both absent the filter is empty, so no height limit applies. The same
     * filter follows each video alternative: video whose codec starts with avc plus m4a audio, mp4
     * video plus m4a audio, a single mp4, any video plus any audio, then any single file.
     */
    public static final String buildFormatSelector(Integer num, Provider quality) {
        Integer num2 = quality.maxHeight;
        if (quality == Provider.AUDIO_ONLY) {
            if (quality == Provider.AUDIO_ONLY) {
                return "ba[ext=m4a]/ba";
            }
            if (num2 != null) {
                return HashMixer.concat("bv*[height<=?", num2.intValue(), "]+ba/b[height<=?", num2.intValue(), "]");
            }
            return "bv*+ba/b";
        }
        if (num != null && num.intValue() > 0) {
            num2 = num;
        }
        String str = num2 != null ? HashMixer.wrap(num2.intValue(), "[height<=?", "]") : "";
        StringBuilder builder = ComposerHelper.newBuilder("bv*", str, "[vcodec^=avc]+ba[ext=m4a]/bv*", str, "[ext=mp4]+ba[ext=m4a]/b");
        ComposerHelper.appendAll(builder, str, "[ext=mp4]/bv*", str, "+ba/b");
        return builder.append(str).toString();
    }

    public static final String describeDownloadError(String text) {
        // The primary subtag of the device locale picks the message language
        String languageTag = Locale.getDefault().toLanguageTag();
        String language;
        if (languageTag != null) {
            String lowerTag = languageTag.toLowerCase(Locale.ROOT);
            // The tag is lowercased and split on '-' or '_', so 'ru-RU' gives 'ru'. Any Russian
            // locale therefore gets Russian text, and every other language gets English.
            language = (String) CollectionsKt.firstOrNull(StringsKt.split(lowerTag, new char[]{'-', '_'}, false, 0));
        } else {
            language = null;
        }
        Language appLanguage = Intrinsics.areEqual(language, "ru") ? Language.RU : Language.EN;
        // The login check comes first, so text matching both checks gets the sign-in message.
        if (isLoginRequired(text)) {
            int ordinal = appLanguage.ordinal();
            // Ordinal 0 yields the English text and ordinal 1 the Russian text.
            if (ordinal == 0) {
                return "The site wants you signed in: sign in to it here, in the built-in browser, and try again.";
            }
            if (ordinal == 1) {
                return "Сайт требует входа: войдите на него здесь, во встроенном браузере, и повторите.";
            }
            Unreachable.unreachable();
            return null;
        }
        // Either phrase is searched for anywhere in the text. Without a match the method returns
        // null, meaning the error is not one it explains.
        Pattern pattern = Pattern.compile("HTTP Error 403|403: Forbidden", 66);
        if (!pattern.matcher(text).find()) {
            return null;
        }
        int ordinal2 = appLanguage.ordinal();
        if (ordinal2 == 0) {
            return "The site refused the download (403). Usually it helps to update yt-dlp (Settings), sign in to the site here in the built-in browser and try again.";
        }
        if (ordinal2 != 1) {
            Unreachable.unreachable();
            return null;
        }
        return "Сайт отказал в скачивании (403). Обычно помогает: обновить yt-dlp (Настройки), войти на сайт здесь, во встроенном браузере, и повторить.";
    }

    /**
     * Reads a whole-number field leniently. An int-parsable primitive is returned as is. Otherwise
     * its content is parsed as a double and truncated toward zero, so 3.9 gives 3, -2.5 gives -2,
     * and 1e12 saturates to 2147483647. Missing keys, JSON null, non-primitives and unparsable
     * text give null.
     */
    public static final Integer getIntValue(JsonObject jsonObject, String str) {
        Object element = jsonObject.get(str);
        JsonPrimitive primitive = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
        if (primitive != null && !(primitive instanceof JsonNull)) {
            Integer c = JsonElementKt.getIntOrNull(primitive);
            if (c != null) {
                return c;
            }
            Double m = StringsKt.toDoubleOrNull(primitive.getContent());
            if (m != null) {
                return Integer.valueOf((int) m.doubleValue());
            }
        }
        return null;
    }

    /** getStringValue under the name the yt-dlp output handler calls. */
    public static final String getString(JsonObject jsonObject, String str) {
        return getStringValue(jsonObject, str);
    }

    public static final String getStringValue(JsonObject jsonObject, String str) {
        Object element = jsonObject.get(str);
        JsonPrimitive primitive = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
        // Only JSON string literals count; a number such as 42 is not turned into text.
        if ((primitive != null && !(primitive instanceof JsonNull)) && primitive.isString()) {
            return primitive.getContent();
        }
        return null;
    }

    /**
     * 'Sign in to confirm' and 'login required' match in any letter case, '--cookies' only exactly
     * as written.
     */
    public static final boolean isLoginRequired(String str) {
        return StringsKt.contains(str, "Sign in to confirm", true) || StringsKt.contains(str, "--cookies", false) || StringsKt.contains(str, "login required", true);
    }

    /**
     * Takes the part between 'output.f' and the last dot of a file name, so 'output.f137.mp4'
     * gives '137'. The greedy group keeps inner dots, so 'output.f1.2.webm' gives '1.2'. Any name
     * of another shape gives null.
     */
    public static final String parseOutputFormatId(String str) {
        Matcher matcher = Pattern.compile("^output\\.f(.+)\\.[A-Za-z0-9]+$").matcher(str);
        String match = matcher.matches() ? matcher.group(1) : null;
        if (match != null) {
            return match;
        }
        return null;
    }

    /**
     * Parses the primitive's content as a double whether it was quoted or not, so the string '1.5'
     * and the number 1.5 both give 1.5. JSON null, booleans, missing keys and non-primitives give
     * null.
     */
    public static final Double getDoubleValue(JsonObject jsonObject, String str) {
        Object element = jsonObject.get(str);
        JsonPrimitive obj = null;
        JsonPrimitive primitive = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
        if (primitive != null) {
            if (!(primitive instanceof JsonNull)) {
                obj = primitive;
            }
            if (obj != null) {
                return StringsKt.toDoubleOrNull(primitive.getContent());
            }
        }
        return null;
    }
}
