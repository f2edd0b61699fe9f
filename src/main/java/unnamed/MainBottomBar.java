// MainActivity's navigation bar: the browser/found tab (renderTabBadge), the downloads tab with the count of active downloads, and the settings tab.
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ListKt;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.MainActivity;
import dev.pridara.videodownloader.R;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Each invoke composes the bar from the five values captured at construction. Showing a new count,
 * tab or section therefore needs a new instance.
 */
public final class MainBottomBar implements Function2<Composer, Integer, Unit> {
    /** material3's NavigationBar (NavigationBar-HsRjFd4, not callable by name from Java). */
    private static final MethodHandle NAVIGATION_BAR = find();

    /**
     * Above zero, the downloads label switches to the formatted form that shows this count.
     */
    public final int activeDownloads;
    public final MainActivity activity;
    public final Navigation tab;
    public final MutableState panelOpen;
    /**
     * The section item whose name equals this value is drawn as selected.
     */
    public final String section;

    public MainBottomBar(int activeDownloads, MainActivity activity, Navigation tab, MutableState panelOpen, String section) {
        this.activeDownloads = activeDownloads;
        this.activity = activity;
        this.tab = tab;
        this.panelOpen = panelOpen;
        this.section = section;
    }

    /**
     * Runs once during class initialisation. If the lookup fails, the IllegalStateException thrown
     * here stops the class from loading, so the bar cannot be composed at all.
     */
    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(NavigationBarKt.class, "NavigationBar-HsRjFd4", MethodType.methodType(void.class,
                    Modifier.class, long.class, long.class, float.class, WindowInsets.class, Function3.class, Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed are 2 and the composer allows skipping, the earlier
        // output is kept and nothing below is recomposed.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The row content NavigationBar calls with its RowScope. It places the first tab, then the
        // downloads and settings items, in that order.
        Function3<RowScope, Composer, Integer, Unit> items = (row, rowComposer, rowChanged) -> {
            // Outside the browser the first tab leads back to it; inside it opens the found-videos panel.
            Function0<Unit> onFirstTab = () -> {
                if (tab instanceof BrowserNavigation) {
                    activity.setSection("browser");
                } else {
                    panelOpen.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            };
            activity.renderTabBadge(row, tab, onFirstTab, rowComposer, 6);
            // With activeDownloads 3, the label is tab_downloads_active formatted with 3; with 0,
            // it is the plain tab_downloads string.
            String downloadsLabel = activeDownloads > 0
                    ? StringResources.format(R.string.tab_downloads_active, new Object[]{activeDownloads}, rowComposer)
                    : StringResources.getString(R.string.tab_downloads, rowComposer);
            sectionItem(row, "downloads", ListKt.getList(Icons.Filled.INSTANCE), downloadsLabel, rowComposer);
            sectionItem(row, "settings", SettingsKt.getSettings(Icons.Filled.INSTANCE), StringResources.getString(R.string.tab_settings, rowComposer), rowComposer);
            return Unit.INSTANCE;
        };
        try {
            // The call uses invoke rather than invokeExact, so the arguments are adapted to the
            // handle's type. The casts on the nulls give them the Modifier and WindowInsets static
            // types the lookup declared.
            NAVIGATION_BAR.invoke((Modifier) null, 0L, 0L, 0.0F, (WindowInsets) null, ComposeStrings.rememberLambda(-1102385412, items, composer), composer, 196608, 31);
        } catch (RuntimeException | Error e) {
            // Unchecked throwables pass through unchanged; only checked ones, which invoke can
            // declare, are wrapped.
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }

    /** A tab that switches to the named section, tagged "<section>Tab", with its label. */
    private void sectionItem(RowScope row, String name, ImageVector image, String label, Composer composer) {
        // The group is keyed by the section name's hash so each item keeps its own slot. The icon
        // and label lambdas use that hash plus 1 and plus 2 as their keys.
        composer.startReplaceGroup(name.hashCode());
        Function2<Composer, Integer, Unit> icon = (iconComposer, iconChanged) -> {
            IconView.icon(image, null, iconComposer, 48);
            return Unit.INSTANCE;
        };
        Function0<Unit> onClick = () -> {
            activity.setSection(name);
            return Unit.INSTANCE;
        };
        // Selected only when name equals section. The test tag becomes "downloadsTab" or
        // "settingsTab", and the icon has no content description.
        NavigationBarKt.NavigationBarItem(row, name.equals(section), onClick, ComposeStrings.rememberLambda(name.hashCode() + 1, icon, composer),
                TestTagKt.testTag(Modifier.Companion, name + "Tab"), false, ComposeStrings.rememberLambda(name.hashCode() + 2, new LabelText(label, (byte) 12), composer),
                false, null, null, composer, 0, 464);
        // Must close the group opened at the start of this method; an unmatched start or end
        // unbalances the composer's groups.
        composer.endReplaceGroup();
    }
}
