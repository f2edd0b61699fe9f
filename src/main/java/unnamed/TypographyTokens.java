// material3's Typography (MaterialTheme.typography) with the styles the cards read, as fields under the names it reads them by.
package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;

public final class TypographyTokens {
    public final TextStyle titleMedium;
    public final TextStyle titleSmall;
    public final TextStyle bodySmall;

    public TypographyTokens(Typography typography) {
        this.titleMedium = typography.getTitleMedium();
        this.titleSmall = typography.getTitleSmall();
        this.bodySmall = typography.getBodySmall();
    }
}
