// Tests FileNames.buildName: the quality cut at " · ", empty groups dropped and the name sanitized.
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileNamesTest {

    @Test
    public void buildNameFillsTemplateAndDropsEmptyGroupEntries() {
        assertEquals("Clip [1080p].mp4", FileNames.buildName("", " Clip ", "1080p \u00b7 60fps", null, ".mp4", "site"));
        assertEquals("a_b (site).m4a", FileNames.buildName("{title} [{quality}, {audio}] ({site})", "a/b", null, " ", ".m4a", "site"));
    }
}
