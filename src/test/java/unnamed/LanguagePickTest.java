/*
 * Calls YtDlpUtils.describeDownloadError on one yt-dlp 403 error line under different Robolectric
 * locale qualifiers and default locales. The text is Russian only when the language is ru,
 * whatever the region.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's texts follow the device language: primary subtag "ru" gives Russian, any other English. */
@RunWith(RobolectricTestRunner.class)
public class LanguagePickTest {
    /**
     * A yt-dlp style error line carrying HTTP 403, which both tests describe.
     */
    private static final String REFUSED = "ERROR: [generic] HTTP Error 403: Forbidden";

    @Test
    @Config(qualifiers = "ru-rRU")
    public void russianDeviceGetsRussianText() {
        assertEquals("Сайт отказал в скачивании (403). Обычно помогает: обновить yt-dlp (Настройки), войти на сайт здесь, во встроенном браузере, и повторить.",
                YtDlpUtils.describeDownloadError(REFUSED));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherLanguagesGetEnglishEvenInRussia() {
        String english = "The site refused the download (403). Usually it helps to update yt-dlp (Settings), sign in to the site here in the built-in browser and try again.";
        assertEquals(english, YtDlpUtils.describeDownloadError(REFUSED));
        // Language be with region RU: the region alone does not select Russian.
        Locale.setDefault(Locale.forLanguageTag("be-RU"));
        assertEquals(english, YtDlpUtils.describeDownloadError(REFUSED));
    }
}
