package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.format.Formatter;

/* Kind 11's handler type, which Compose 1.8 has and the served 1.7.6 lacks (kind 11 is out of the build):
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
*/
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.ui.Alignment;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

/**
 * One Function3 type backs several composable and span-building callbacks. The value of kind picks
 * the branch, and captured1 and captured2 hold different types for each kind. A caller must pair
 * each kind with the argument types its branch casts to, or invoke throws ClassCastException.
 */
public final class ComposeContentLambda implements Function3 {
    public final byte kind;
    public final Object captured1;
    public final Object captured2;

    /**
     * The first argument is stored in captured2 and the second in captured1, which is the reverse
     * of the parameter order. Any new call site has to follow this swapped order.
     */
    public ComposeContentLambda(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.captured2 = obj;
        this.captured1 = obj2;
    }

    /**
     * This constructor is fixed to kind 2. The account state goes into captured1 and the uploader
     * into captured2, which is where that branch reads them.
     */
    public ComposeContentLambda(AccountState accountState, CloudUploader cloudUploader) {
        this.kind = (byte) 2;
        this.captured1 = accountState;
        this.captured2 = cloudUploader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue;
        Object obj4 = this.captured1;
        NodeFactory nodeFactory = ThemeTokens.layoutNodeFactory;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Object emptyMarker = ComposeEmpty.empty;
        Unit unit = Unit.INSTANCE;
        Object obj5 = this.captured2;
        switch (this.kind) {
            case 0:
                CloudUploader cloudUploader = (CloudUploader) obj5;
                ArrayList arrayList = (ArrayList) obj4;
                Object args = obj;
                Composer composer = (Composer) obj2;
                intValue = ((Integer) obj3).intValue();
                // getClass throws NullPointerException when the scope argument is null, before any
                // composition work starts.
                args.getClass();
                int i3 = 1;
                int i4 = intValue & 1;
                int i5 = intValue & 17;
                // The two arguments are bit 0, and whether bits 0 and 4 taken together differ from
                // 16. Example: 16 gives (0, false), 17 gives (1, true) and 0 gives (0, true).
                if (i5 != 16 || !composer.getSkipping()) {
                    boolean changed = composer.changedInstance(cloudUploader) | composer.changedInstance(arrayList);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == emptyMarker) {
                        // The action is rebuilt when either the uploader or the list instance
                        // changes. A list mutated in place keeps the old action.
                        rememberedValue = new Constraints(cloudUploader, arrayList, (byte) 20);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    IconButtonPanel.iconButton((Clock) rememberedValue, ComposeStrings.describe(ColorDefaults.baseModifier, "cloudDownloadAll"), false, null, null, null, null, null, LaunchedEffect.downloadAllIcon, composer, 805306416, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                ItemState itemState = (ItemState) obj5;
                Context context = (Context) obj4;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                // The 6 bits are filled in only when the caller has not already recorded whether
                // the boolean changed. 4 marks it as changed and 2 as unchanged. Example: an
                // incoming 0 with a changed flag becomes 4, and 4 & 19 = 0, so the second test
                // below is true.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changed(booleanValue2) ? 4 : 2;
                }
                // The 19 mask covers bit 0, the 2/4 bits and bit 16. Only the exact value 18
                // (unchanged flag plus bit 16, with the low bit clear) makes the second argument
                // false.
                if ((intValue2 & 19) != 18 || !composer2.getSkipping()) {
                    Arrangement.Vertical paddedValue = FlowUtils.defaultHasher;
                    Alignment.Horizontal rowAlignment = ComposeKeys.rowAlignment;
                    ColumnMeasurePolicy rememberValue = PaddingFactory.rememberValue(paddedValue, rowAlignment, composer2, 0);
                    // Long.hashCode folds the 64-bit key by XOR of its upper and lower halves.
                    // Example: 0x1_0000_0002 becomes 1 ^ 2 = 3.
                    int hashKey = composer2.getCompoundKeyHash();
                    CompositionLocalMap currentLocals = composer2.getCurrentCompositionLocalMap();
                    Modifier materialize = ModifierLayout.materialize(composer2, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    composer2.startNode();
                    // A first composition creates the layout node. On recomposition the existing
                    // node is reused, and only the setters below update it.
                    if (composer2.getInserting()) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
                    ComposerSetter.set(setMeasurePolicy, composer2, rememberValue);
                    NodeSetter setCompositionLocals = ComposeKeys.setCompositionLocals;
                    ComposerSetter.set(setCompositionLocals, composer2, currentLocals);
                    NodeSetter setCompositeKeyHash = ComposeKeys.setCompositeKeyHash;
                    ComposerSetter.set(setCompositeKeyHash, composer2, Integer.valueOf(hashKey));
                    ComposerSetter.initUpdater(composer2);
                    NodeSetter setModifier = ComposeKeys.setModifier;
                    ComposerSetter.set(setModifier, composer2, materialize);
                    Modifier baseModifier = ColorDefaults.baseModifier;
                    Modifier background = Backgrounds.background(baseModifier, Preconditions.theme(composer2).surface, FailureUtils.defaultShape);
                    MeasurePolicy measure = BoxMeasure.boxPolicy(ComposeKeys.contentAlignment, false);
                    int hashKey2 = composer2.getCompoundKeyHash();
                    CompositionLocalMap currentLocals2 = composer2.getCurrentCompositionLocalMap();
                    Modifier materialize2 = ModifierLayout.materialize(composer2, background);
                    composer2.startNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    ComposerSetter.set(setMeasurePolicy, composer2, measure);
                    ComposerSetter.set(setCompositionLocals, composer2, currentLocals2);
                    ComposerHelper.setCompositeKeyHash(hashKey2, composer2, setCompositeKeyHash, composer2);
                    ComposerSetter.set(setModifier, composer2, materialize2);
                    boolean z = itemState.selected;
                    CloudFileEntry cloudFileEntry = itemState.entry;
                    // A selected item gets the error tint behind its icon. Any other item gets a
                    // transparent background.
                    IconView.icon(z ? Launcher.cloudIcon() : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), null, ColorDefaults.sized(modifierCompanion, 48.0f), Preconditions.theme(composer2).onSurface, composer2, 432, 0);
                    Number number = itemState.progress;
                    BoxScope spacingHelper = ModifierFactories.INSTANCE;
                    // A null progress value means no badge is drawn. The badge content is built
                    // from the long value of the progress.
                    if (number == null) {
                        // Both branches open a group with its own key, even when the group is
                        // empty. Switching between null and non-null progress then replaces this
                        // group instead of shifting the slots that follow.
                        composer2.startReplaceableGroup(1917297274);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceableGroup(1917297275);
                        long longValue = number.longValue();
                        CornerShape rounded = CornerShapes.rounded(6.0f);
                        long withAlpha = TimeConstants.withAlpha(0.7f, Preconditions.theme(composer2).accent);
                        Panel.surface(Launcher.padded(spacingHelper.align(modifierCompanion, ComposeKeys.iconSpacing), 8.0f), rounded, withAlpha, 0L, 0.0f, 0.0f,
                                ComposeStrings.rememberComposableLambda(4786555, new BadgeContent(longValue), composer2), composer2, 12582912, 120);
                        composer2.endReplaceGroup();
                    }
                    if (itemState.pinned) {
                        composer2.startReplaceableGroup(1917862436);
                        CornerShape rounded2 = CornerShapes.rounded(6.0f);
                        long primary = Preconditions.theme(composer2).primary;
                        Panel.surface(Launcher.padded(spacingHelper.align(modifierCompanion, ComposeKeys.iconKey), 8.0f), rounded2, primary, 0L, 0.0f, 0.0f, Launcher.emptyContent, composer2, 12582912, 120);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceableGroup(1918454009);
                        composer2.endReplaceGroup();
                    }
                    Number number2 = itemState.fraction;
                    if (number2 == null) {
                        composer2.startReplaceableGroup(1918491425);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceableGroup(1918491426);
                        float floatValue = number2.floatValue();
                        boolean changed2 = composer2.changed(floatValue);
                        Object rememberedValue2 = composer2.rememberedValue();
                        // The fraction lambda is rebuilt only when the float changes, so an equal
                        // fraction keeps the same instance.
                        if (changed2 || rememberedValue2 == emptyMarker) {
                            rememberedValue2 = (Clock) () -> Float.valueOf(floatValue);
                            composer2.updateRememberedValue(rememberedValue2);
                        }
                        ListItemButton.progress((Clock) rememberedValue2, spacingHelper.align(ColorDefaults.inset(baseModifier, 6.0f), ComposeKeys.statusKey), 0L, 0L, 0, 0.0f, null, composer2, 0, 124);
                        composer2.endReplaceGroup();
                    }
                    // This closes the box node. The column opened next is its sibling inside the
                    // outer column.
                    composer2.endNode();
                    Modifier padded = Launcher.padded(modifierCompanion, 12.0f);
                    Height height = new Height((byte) 6);
                    ColumnMeasurePolicy rememberValue2 = PaddingFactory.rememberValue(new SpacedArrangement(4.0f, true, height), rowAlignment, composer2, 6);
                    int hashKey3 = composer2.getCompoundKeyHash();
                    CompositionLocalMap currentLocals3 = composer2.getCurrentCompositionLocalMap();
                    Modifier materialize3 = ModifierLayout.materialize(composer2, padded);
                    composer2.startNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    ComposerSetter.set(setMeasurePolicy, composer2, rememberValue2);
                    ComposerSetter.set(setCompositionLocals, composer2, currentLocals3);
                    ComposerHelper.setCompositeKeyHash(hashKey3, composer2, setCompositeKeyHash, composer2);
                    ComposerSetter.set(setModifier, composer2, materialize3);
                    TextView2.text(cloudFileEntry.name, null, 0L, 0L, null, 0L, null, 0L, 2, false, booleanValue2 ? 3 : 2, 0, Preconditions.typography(composer2).titleSmall, composer2, 0, 384, 110590);
                    // A selected item shows its size and an optional status line. An unselected
                    // item shows progress text and an indicator instead.
                    if (itemState.selected) {
                        composer2.startReplaceableGroup(1688455635);
                        long sizeBytes = cloudFileEntry.sizeBytes;
                        context.getClass();
                        String shortSize = Formatter.formatShortFileSize(context, sizeBytes);
                        // This throws NullPointerException if the formatter ever returns null,
                        // before the string is joined.
                        shortSize.getClass();
                        String statusText = itemState.statusText;
                        String formattedStatus;
                        // formattedStatus stays null when there is no status text. The size string
                        // is always the first element joined below, separated by " · ".
                        if (statusText == null) {
                            composer2.startReplaceableGroup(1688516022);
                            composer2.endReplaceGroup();
                            formattedStatus = null;
                        } else {
                            composer2.startReplaceableGroup(1688516023);
                            formattedStatus = StringResources.formatted(R.string.job_status, new Object[]{statusText}, composer2);
                            composer2.endReplaceGroup();
                        }
                        String joinToString = ListUtils.joinToString(FailureUtils.asList(new String[]{shortSize, formattedStatus}), " \u00b7 ", null, null, null, 62);
                        TextView2.text(joinToString, null, Preconditions.theme(composer2).onSurface, 0L, null, 0L, null, 0L, 2, false, 1, 0, Preconditions.typography(composer2).bodySmall, composer2, 0, 24960, 110586);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceableGroup(1688799828);
                        Integer percent = itemState.percent;
                        String progressText;
                        // A known percent gives formatted text and a determinate bar. A null
                        // percent falls back to the plain string and an indeterminate indicator.
                        if (percent != null) {
                            composer2.startReplaceableGroup(331574642);
                            progressText = StringResources.formatted(R.string.cloud_progress, new Object[]{percent}, composer2);
                            composer2.endReplaceGroup();
                        } else {
                            progressText = HashMixer.groupedString(composer2, 331576641, R.string.cloud_progress_waiting, composer2, false);
                        }
                        TextView2.text(progressText, null, Preconditions.theme(composer2).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, Preconditions.typography(composer2).bodySmall, composer2, 0, 0, 131066);
                        if (percent != null) {
                            composer2.startReplaceableGroup(331582931);
                            // The bar's value callback is rebuilt only when the percent changes.
                            boolean changed3 = composer2.changed(percent);
                            Object rememberedValue3 = composer2.rememberedValue();
                            if (changed3 || rememberedValue3 == emptyMarker) {
                                rememberedValue3 = new ValueCallback(percent, (byte) 7);
                                composer2.updateRememberedValue(rememberedValue3);
                            }
                            ListItemButton.progress((Clock) rememberedValue3, baseModifier, 0L, 0L, 0, 0.0f, null, composer2, 48, 124);
                            composer2.endReplaceGroup();
                        } else {
                            composer2.startReplaceableGroup(331586601);
                            ListItemButton.indeterminate(baseModifier, 0L, 0L, 0, 0.0f, composer2, 6);
                            composer2.endReplaceGroup();
                        }
                        // The restricted-access hint appears only when the boolean parameter is
                        // true. The other branch opens an empty group, so the shared endGroup
                        // below closes a group on both paths.
                        if (booleanValue2) {
                            composer2.startReplaceableGroup(1689334547);
                            TextView2.text(StringResources.string(R.string.cloud_downloads_hint_restricted_body, composer2), null, Preconditions.theme(composer2).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, Preconditions.typography(composer2).bodyMedium, composer2, 0, 0, 131066);
                        } else {
                            composer2.startReplaceableGroup(1689478697);
                        }
                        composer2.endReplaceGroup();
                        composer2.endReplaceGroup();
                    }
                    // This closes the inner text column, and the next line closes the outer
                    // column. Together with the box closed earlier, these calls match the three
                    // startNode calls in this branch.
                    composer2.endNode();
                    composer2.endNode();
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                AccountState accountState = (AccountState) obj4;
                CloudUploader cloudUploader2 = (CloudUploader) obj5;
                Object args2 = obj;
                Composer composer3 = (Composer) obj2;
                intValue = ((Integer) obj3).intValue();
                args2.getClass();
                int i7 = 1;
                int i8 = intValue & 1;
                int i9 = intValue & 17;
                if (i9 != 16 || !composer3.getSkipping()) {
                    IconButtonPanel.sharedPanel(accountState.cloudQueue, cloudUploader2, composer3, 64);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            /* Out of the build: kind 3 is unidentified (Child and ChildCollector exist nowhere); nothing constructs it.
            case 3:
                BoxWriter boxWriter = (BoxWriter) obj5;
                Child child = (Child) obj4;
                LayoutScope layoutScope = (LayoutScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                if (composer4.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    Object rememberedValue4 = composer4.rememberedValue();
                    // The collector is created once per slot and then reused. Clearing it before
                    // each write stops children from an earlier recomposition from being rendered
                    // again.
                    if (rememberedValue4 == emptyMarker) {
                        rememberedValue4 = new ChildCollector();
                        composer4.updateRememberedValue(rememberedValue4);
                    }
                    ChildCollector childCollector = (ChildCollector) rememberedValue4;
                    childCollector.children.clear();
                    boxWriter.write(childCollector);
                    childCollector.render(child, composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            */
            case 4:
                Context context2 = (Context) obj5;
                MutableState mutableState = (MutableState) obj4;
                ColumnScope layoutScope2 = (ColumnScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                layoutScope2.getClass();
                int i11 = 1;
                int i12 = intValue4 & 1;
                int i13 = intValue4 & 17;
                if (i13 != 16 || !composer5.getSkipping()) {
                    Modifier padded5 = Launcher.padded(modifierCompanion, 12.0f);
                    Height height3 = new Height((byte) 6);
                    ColumnMeasurePolicy rememberValue3 = PaddingFactory.rememberValue(new SpacedArrangement(4.0f, true, height3), ComposeKeys.rowAlignment, composer5, 6);
                    int hashKey4 = composer5.getCompoundKeyHash();
                    CompositionLocalMap currentLocals4 = composer5.getCurrentCompositionLocalMap();
                    Modifier materialize5 = ModifierLayout.materialize(composer5, padded5);
                    ComposeUiNode.Companion.getClass();
                    composer5.startNode();
                    if (composer5.getInserting()) {
                        composer5.createNode(nodeFactory);
                    } else {
                        composer5.useNode();
                    }
                    ComposerSetter.set(ComposeKeys.setMeasurePolicy, composer5, rememberValue3);
                    ComposerSetter.set(ComposeKeys.setCompositionLocals, composer5, currentLocals4);
                    ComposerSetter.set(ComposeKeys.setCompositeKeyHash, composer5, Integer.valueOf(hashKey4));
                    ComposerSetter.initUpdater(composer5);
                    ComposerSetter.set(ComposeKeys.setModifier, composer5, materialize5);
                    String stringResource = StringResources.string(R.string.settings_background_rationale_title, composer5);
                    Typography typographyKey = (Typography) composer5.consume(TypographyKt.getLocalTypography());
                    TextView2.text(stringResource, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, typographyKey.getTitleMedium(), composer5, 0, 0, 131070);
                    // The body switches to the restricted text only when the state holds
                    // AccessLevel.RESTRICTED. Every other level shows the regular body.
                    String stringResource2 = StringResources.string(((AccessLevel) mutableState.getValue()) == AccessLevel.RESTRICTED ? R.string.settings_background_rationale_body_restricted : R.string.settings_background_rationale_body, composer5);
                    TextView2.text(stringResource2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, typographyKey.getBodyMedium(), composer5, 0, 0, 131070);
                    boolean changed5 = composer5.changedInstance(context2);
                    Object rememberedValue5 = composer5.rememberedValue();
                    // The open action is rebuilt only when the context instance changes.
                    if (changed5 || rememberedValue5 == emptyMarker) {
                        rememberedValue5 = new OpenAction(context2, mutableState, (byte) 1);
                        composer5.updateRememberedValue(rememberedValue5);
                    }
                    IconButtonPanel.textButton((Clock) rememberedValue5, ComposeStrings.describe(modifierCompanion, "backgroundOpen"), false, null, null, null, IconButtonPanel.defaultTint, composer5, 805306416, 508);
                    composer5.endNode();
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            // A cloud fetch's retry, cancel and dismiss buttons (DownloadStatusContent's last row).
            case 5:
                DownloadStatus paused = DownloadStatus.PAUSED;
                CloudFetch fetchItem = (CloudFetch) obj5;
                BoxWriter boxWriter2 = (BoxWriter) obj4;
                FlowRowScope scope = (FlowRowScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                scope.getClass();
                int i15 = 1;
                if ((intValue5 & 17) != 16 || !composer6.getSkipping()) {
                    DownloadStatus status = fetchItem.status;
                    DownloadStatus failed = DownloadStatus.FAILED;
                    // Retry shows for FAILED, CANCELLED and PAUSED, and its content receives
                    // whether the status is PAUSED. A PAUSED item also gets cancel, while FAILED
                    // or CANCELLED also get dismiss. An inactive item in any other status shows no
                    // buttons.
                    if (status == failed || status == DownloadStatus.CANCELLED || status == paused) {
                        composer6.startReplaceableGroup(-150711083);
                        boolean z3 = status == paused;
                        // Each button's action is rebuilt only when the writer changes, and each
                        // button passes its own byte code (1, 2 or 3).
                        boolean changed6 = composer6.changed(boxWriter2);
                        Object rememberedValue6 = composer6.rememberedValue();
                        if (changed6 || rememberedValue6 == emptyMarker) {
                            rememberedValue6 = new ActionDispatcher(boxWriter2, (byte) 1);
                            composer6.updateRememberedValue(rememberedValue6);
                        }
                        IconButtonPanel.smallIconButton((Clock) rememberedValue6, ComposeStrings.describe(modifierCompanion, "fetchRetry"), false, null, null, ComposeStrings.rememberLambda(1182717417, IconButtonPanel.retryContent(z3), composer6), composer6, 1572912, 60);
                        composer6.endReplaceGroup();
                    } else {
                        composer6.startReplaceableGroup(-150300736);
                        composer6.endReplaceGroup();
                    }
                    // Cancel appears for any active status and also for PAUSED. The matching empty
                    // group keeps the slot layout stable when the status changes.
                    if (status.isActive() || status == paused) {
                        composer6.startReplaceableGroup(-150250640);
                        boolean changed7 = composer6.changed(boxWriter2);
                        Object rememberedValue7 = composer6.rememberedValue();
                        if (changed7 || rememberedValue7 == emptyMarker) {
                            rememberedValue7 = new ActionDispatcher(boxWriter2, (byte) 2);
                            composer6.updateRememberedValue(rememberedValue7);
                        }
                        IconButtonPanel.smallIconButton((Clock) rememberedValue7, ComposeStrings.describe(modifierCompanion, "fetchCancel"), false, null, null, IconButtonPanel.cancelContent, composer6, 1572912, 60);
                        composer6.endReplaceGroup();
                    } else {
                        composer6.startReplaceableGroup(-149989248);
                        composer6.endReplaceGroup();
                    }
                    if (status == failed || status == DownloadStatus.CANCELLED) {
                        composer6.startReplaceableGroup(-149938470);
                        boolean changed8 = composer6.changed(boxWriter2);
                        Object rememberedValue8 = composer6.rememberedValue();
                        if (changed8 || rememberedValue8 == emptyMarker) {
                            rememberedValue8 = new ActionDispatcher(boxWriter2, (byte) 3);
                            composer6.updateRememberedValue(rememberedValue8);
                        }
                        IconButtonPanel.textButton((Clock) rememberedValue8, ComposeStrings.describe(modifierCompanion, "fetchDismiss"), false, null, null, null, IconButtonPanel.dismissContent, composer6, 805306416, 508);
                        composer6.endReplaceGroup();
                    } else {
                        composer6.startReplaceableGroup(-149686688);
                        composer6.endReplaceGroup();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                Clock clock = (Clock) obj5;
                Clock clock2 = (Clock) obj4;
                ColumnScope layoutScope3 = (ColumnScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                layoutScope3.getClass();
                int i16 = 1;
                if ((intValue6 & 17) != 16 || !composer7.getSkipping()) {
                    Modifier padded6 = Launcher.padded(modifierCompanion, 12.0f);
                    Height height4 = new Height((byte) 6);
                    ColumnMeasurePolicy rememberValue4 = PaddingFactory.rememberValue(new SpacedArrangement(6.0f, true, height4), ComposeKeys.rowAlignment, composer7, 6);
                    int hashKey5 = composer7.getCompoundKeyHash();
                    CompositionLocalMap currentLocals5 = composer7.getCurrentCompositionLocalMap();
                    Modifier materialize6 = ModifierLayout.materialize(composer7, padded6);
                    ComposeUiNode.Companion.getClass();
                    composer7.startNode();
                    if (composer7.getInserting()) {
                        composer7.createNode(nodeFactory);
                    } else {
                        composer7.useNode();
                    }
                    NodeSetter setMeasurePolicy2 = ComposeKeys.setMeasurePolicy;
                    ComposerSetter.set(setMeasurePolicy2, composer7, rememberValue4);
                    NodeSetter setCompositionLocals2 = ComposeKeys.setCompositionLocals;
                    ComposerSetter.set(setCompositionLocals2, composer7, currentLocals5);
                    NodeSetter setCompositeKeyHash2 = ComposeKeys.setCompositeKeyHash;
                    ComposerSetter.set(setCompositeKeyHash2, composer7, Integer.valueOf(hashKey5));
                    ComposerSetter.initUpdater(composer7);
                    NodeSetter setModifier2 = ComposeKeys.setModifier;
                    ComposerSetter.set(setModifier2, composer7, materialize6);
                    Typography typographyKey2 = (Typography) composer7.consume(TypographyKt.getLocalTypography());
                    TextView2.text(StringResources.string(R.string.install_permission_title, composer7), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, typographyKey2.getTitleMedium(), composer7, 0, 0, 131070);
                    TextView2.text(StringResources.string(R.string.install_permission_body, composer7), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, typographyKey2.getBodyMedium(), composer7, 0, 0, 131070);
                    Height height5 = new Height((byte) 6);
                    RowMeasurePolicy rowPolicy = RememberHelper.rememberValue(new SpacedArrangement(8.0f, true, height5), Alignment.Companion.getCenterVertically(), composer7, 6);
                    int hashKey6 = composer7.getCompoundKeyHash();
                    CompositionLocalMap currentLocals6 = composer7.getCurrentCompositionLocalMap();
                    Modifier materialize7 = ModifierLayout.materialize(composer7, modifierCompanion);
                    composer7.startNode();
                    if (composer7.getInserting()) {
                        composer7.createNode(nodeFactory);
                    } else {
                        composer7.useNode();
                    }
                    ComposerSetter.set(setMeasurePolicy2, composer7, rowPolicy);
                    ComposerSetter.set(setCompositionLocals2, composer7, currentLocals6);
                    ComposerSetter.set(setCompositeKeyHash2, composer7, Integer.valueOf(hashKey6));
                    ComposerSetter.set(setModifier2, composer7, materialize7);
                    // The primary button runs the action from captured2, and the secondary button
                    // below runs the action from captured1.
                    IconButtonPanel.iconButton(clock, null, false, null, null, null, null, null, ComposeStrings.primaryButtonContent, composer7, 805306368, 510);
                    IconButtonPanel.iconButtonNoBackground(clock2, null, false, null, null, null, null, ComposeStrings.secondaryButtonContent, composer7, 805306368, 510);
                    composer7.endNode();
                    composer7.endNode();
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            /* Out of the build: kind 7 (the file picker's button label) has no host in the app (no file picker is built) and needs Holder, which is not written.
            case 7:
                Holder holder = (Holder) obj5;
                MutableState mutableState2 = (MutableState) obj4;
                ScopeInfo scopeInfo = (ScopeInfo) obj;
                Composer composer8 = (Composer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                scopeInfo.getClass();
                int i18 = 1;
                if (composer8.shouldExecute(i18 & (intValue7 & 1), (intValue7 & 17) != 16)) {
                    String label;
                    // When the state is true the label carries holder.count. Otherwise it is the
                    // plain label.
                    if (((Boolean) mutableState2.getValue()).booleanValue()) {
                        composer8.startReplaceableGroup(-1318580659);
                        label = StringResources.formatted(R.string.select_files_button_count, new Object[]{holder.count}, composer8);
                        composer8.endGroup(false);
                    } else {
                        label = StringGroups.stringInGroup(composer8, -1318578661, R.string.select_files_button, composer8, false);
                    }
                    TextViews.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            */
            case 8:
                String str = (String) obj5;
                BrowserViewModel browserViewModel = (BrowserViewModel) obj4;
                Object args3 = obj;
                Composer composer9 = (Composer) obj2;
                intValue = ((Integer) obj3).intValue();
                args3.getClass();
                int i20 = 1;
                int i21 = intValue & 1;
                int i22 = intValue & 17;
                if (i22 != 16 || !composer9.getSkipping()) {
                    // The method reference is rebuilt only for a new view model instance. The
                    // effect itself is keyed on str.
                    boolean changed9 = composer9.changedInstance(browserViewModel);
                    Object rememberedValue9 = composer9.rememberedValue();
                    if (changed9 || rememberedValue9 == emptyMarker) {
                        rememberedValue9 = new BoundMethodReference(0, browserViewModel, BrowserViewModel.class, "notFoundReport",
                                "notFoundReport()Ldev/example/videodownloader/core/SupportSubject;", 0, (byte) 17);
                        composer9.updateRememberedValue(rememberedValue9);
                    }
                    LaunchedEffect.launchedEffect(str, (Clock) (ReflectedFunction) rememberedValue9, null, composer9, 0);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            /* Out of the build: kinds 9 to 11 are library code (foundation's animated offset, ui-text's typeface span, Compose 1.8's pointerInput handler,
               which the served 1.7.6 lacks); kind 12 is unidentified (ColorSet is material3's text-field copy in EqualityPolicy); nothing constructs any of them.
            case 9:
                Clock clock3 = (Clock) obj5;
                BoxWriter boxWriter3 = (BoxWriter) obj4;
                Modifier modifier = (Modifier) obj;
                Composer composer10 = (Composer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                // This branch runs with no skip check and always opens and closes its own group.
                // The Modifier from the writer is the return value.
                composer10.startReplaceableGroup(759876635);
                Object rememberedValue10 = composer10.rememberedValue();
                // The state is built from clock3 only on the first composition of this slot. Later
                // calls with a different clock3 keep the first state.
                if (rememberedValue10 == emptyMarker) {
                    rememberedValue10 = StateFactory.stateOf(clock3);
                    composer10.updateRememberedValue(rememberedValue10);
                }
                State state = (State) rememberedValue10;
                Object rememberedValue11 = composer10.rememberedValue();
                // The tween spec starts from the state's value at creation and is never rebuilt
                // here. As a result, the effect and the decay callback below see one stable
                // instance.
                if (rememberedValue11 == emptyMarker) {
                    OffsetValue offsetValue = (OffsetValue) state.getValue();
                    long packedValue = offsetValue.packedValue;
                    OffsetConverter converter = OffsetDefaults.converter;
                    long visibilityThreshold = OffsetDefaults.visibilityThreshold;
                    OffsetValue threshold = new OffsetValue(visibilityThreshold);
                    rememberedValue11 = new TweenSpec(offsetValue, converter, threshold, 8);
                    composer10.updateRememberedValue(rememberedValue11);
                }
                TweenSpec tweenSpec = (TweenSpec) rememberedValue11;
                boolean changed10 = composer10.changedInstance(tweenSpec);
                Object rememberedValue12 = composer10.rememberedValue();
                // The suspend task is rebuilt only for a new tween spec instance, so the effect is
                // not restarted on each recomposition.
                if (changed10 || rememberedValue12 == emptyMarker) {
                    rememberedValue12 = new SuspendTask(state, tweenSpec, null, (byte) 29);
                    composer10.updateRememberedValue(rememberedValue12);
                }
                FlowUtils.rememberEffectScope((Function2) rememberedValue12, composer10, unit);
                DecayCurve decayCurve = tweenSpec.curve;
                // The decay callback is rebuilt only when the curve changes. The writer then maps
                // this callback to the Modifier that is returned.
                boolean changed11 = composer10.changed(decayCurve);
                Object rememberedValue13 = composer10.rememberedValue();
                if (changed11 || rememberedValue13 == emptyMarker) {
                    rememberedValue13 = new DecayCallback(decayCurve, (byte) 4);
                    composer10.updateRememberedValue(rememberedValue13);
                }
                Modifier modifier2 = (Modifier) boxWriter3.write((Clock) rememberedValue13);
                composer10.endGroup(false);
                return modifier2;
            case 10:
                Spannable spannable = (Spannable) obj5;
                SpanHolder spanHolder = (SpanHolder) obj4;
                SpanStyle spanStyle = (SpanStyle) obj;
                // For this kind the second and third arguments are the span's start and end
                // offsets, not a composer and change bits. No composer is involved at all.
                int intValue9 = ((Integer) obj2).intValue();
                int intValue10 = ((Integer) obj3).intValue();
                FontFamily fontFamily = spanStyle.fontFamily;
                FontWeight fontWeight = spanStyle.fontWeight;
                // Before resolving, an unset weight becomes FontWeight.DEFAULT, an unset style
                // becomes 0 and an unset synthesis becomes 65535. Spans that leave these fields
                // unset therefore resolve with identical inputs.
                FontWeight weight = fontWeight == null ? FontWeight.DEFAULT : fontWeight;
                FontStyle fontStyle = spanStyle.fontStyle;
                int style = fontStyle != null ? fontStyle.value : 0;
                FontSynthesis fontSynthesis = spanStyle.fontSynthesis;
                int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
                FontFamilyHolder fontFamilyHolder = (FontFamilyHolder) spanHolder.owner;
                TypefaceResult typefaceResult = ((FontResolver) fontFamilyHolder.resolver).resolve(fontFamily, weight, style, synthesis);
                Typeface typeface;
                if (!(typefaceResult instanceof TypefaceResult)) {
                    // Keeps the result alive in the holder's cache chain
                    CacheEntry previous = fontFamilyHolder.cache;
                    Object cached = (fontFamilyHolder.cache = new CacheEntry(typefaceResult, previous)).value;
                    cached.getClass();
                    typeface = (Typeface) cached;
                } else {
                    Object value = typefaceResult.value;
                    value.getClass();
                    typeface = (Typeface) value;
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                // not covered by the span. Example: a span on 4..9 still covers the same five
                // characters after typing at offset 4 or at offset 9.
                spannable.setSpan(new TypefaceSpanCompat(typeface, (byte) 1), intValue9, intValue10, 33);
                return unit;
            case 11:
                Interaction interaction = (Interaction) obj5;
                PointerKey pointerKey = (PointerKey) obj4;
                Modifier modifier3 = (Modifier) obj;
                Composer composer11 = (Composer) obj2;
                ((Integer) obj3).intValue();
                composer11.startReplaceableGroup(-102778667);
                // The coroutine scope and the holder state are created once per slot and survive
                // recomposition. The holder starts out null.
                Object rememberedValue14 = composer11.rememberedValue();
                if (rememberedValue14 == emptyMarker) {
                    rememberedValue14 = FlowUtils.rememberComposeScope(composer11);
                    composer11.updateRememberedValue(rememberedValue14);
                }
                CoroutineScope coroutineScope = (CoroutineScope) rememberedValue14;
                Object rememberedValue15 = composer11.rememberedValue();
                if (rememberedValue15 == emptyMarker) {
                    rememberedValue15 = StateHolders.mutableStateOf(null);
                    composer11.updateRememberedValue(rememberedValue15);
                }
                MutableState mutableState5 = (MutableState) rememberedValue15;
                MutableState rememberInteraction = StateHolders.rememberInteraction(interaction, composer11);
                // The relay is rebuilt only when pointerKey changes. It is passed to the
                // disposable registration keyed on the same pointerKey.
                boolean changed12 = composer11.changed(pointerKey);
                Object rememberedValue16 = composer11.rememberedValue();
                if (changed12 || rememberedValue16 == emptyMarker) {
                    rememberedValue16 = new StateRelay(mutableState5, pointerKey);
                    composer11.updateRememberedValue(rememberedValue16);
                }
                FlowUtils.rememberDisposable(pointerKey, (BoxWriter) rememberedValue16, composer11);
                // The handler is rebuilt when the scope instance, pointerKey or interaction state
                // changes. The returned pointerInput modifier is keyed on pointerKey.
                boolean changed13 = composer11.changedInstance(coroutineScope) | composer11.changed(pointerKey) | composer11.changed(rememberInteraction);
                Object rememberedValue17 = composer11.rememberedValue();
                if (changed13 || rememberedValue17 == emptyMarker) {
                    rememberedValue17 = new PointerHandler(coroutineScope, mutableState5, pointerKey, rememberInteraction);
                    composer11.updateRememberedValue(rememberedValue17);
                }
                Modifier pointerInput = PointerModifiers.pointerInput(modifierCompanion, pointerKey, (PointerInputEventHandler) rememberedValue17);
                composer11.endGroup(false);
                return pointerInput;
            case 12:
                ColorSet colorSet = (ColorSet) obj5;
                String str2 = (String) obj4;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                Composer composer12 = (Composer) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                if ((intValue11 & 6) == 0) {
                    intValue11 |= composer12.changed(booleanValue3) ? 4 : 2;
                }
                if (composer12.shouldExecute(intValue11 & 1, (intValue11 & 19) != 18)) {
                    TextStyle textStyle = ((TypographyTokens) composer12.consume(LocalTypography.key)).titleSmall;
                    // The selected color is used when the boolean is true, and the normal color
                    // otherwise.
                    long j = booleanValue3 ? colorSet.selectedColor : colorSet.normalColor;
                    TextViews.text(str2, Launcher.sized(modifierCompanion, 28.0f, 12.0f), j, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer12, 48, 0, 131064);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            */
            default:
                UpdateManager updateManager = (UpdateManager) obj5;
                UpdateInfo updateInfo = (UpdateInfo) obj4;
                RowScope scope2 = (RowScope) obj;
                Composer composer13 = (Composer) obj2;
                int intValue12 = ((Integer) obj3).intValue();
                scope2.getClass();
                int i23 = 1;
                int i24 = intValue12 & 1;
                int i25 = intValue12 & 17;
                if (i25 != 16 || !composer13.getSkipping()) {
                    // The "later" action depends only on the manager. The "auto" and "now" actions
                    // also capture updateInfo, so they are rebuilt when either the manager or
                    // updateInfo changes.
                    boolean changed14 = composer13.changedInstance(updateManager);
                    Object rememberedValue18 = composer13.rememberedValue();
                    if (changed14 || rememberedValue18 == emptyMarker) {
                        rememberedValue18 = new ActionHandler(0, updateManager, UpdateManager.class, "snooze", "snooze()V", 0, (byte) 25);
                        composer13.updateRememberedValue(rememberedValue18);
                    }
                    IconButtonPanel.textButton((Function0) rememberedValue18, ComposeStrings.describe(modifierCompanion, "appUpdateLater"), false, null, null, null, LaunchedEffect.laterIcon, composer13, 805306416, 508);
                    boolean changed15 = composer13.changedInstance(updateManager) | composer13.changedInstance(updateInfo);
                    Object rememberedValue19 = composer13.rememberedValue();
                    if (changed15 || rememberedValue19 == emptyMarker) {
                        rememberedValue19 = new UpdateAction(updateManager, updateInfo, (byte) 1);
                        composer13.updateRememberedValue(rememberedValue19);
                    }
                    IconButtonPanel.textButton((Clock) rememberedValue19, ComposeStrings.describe(modifierCompanion, "appUpdateAuto"), false, null, null, null, LaunchedEffect.autoIcon, composer13, 805306416, 508);
                    boolean changed16 = composer13.changedInstance(updateManager) | composer13.changedInstance(updateInfo);
                    Object rememberedValue20 = composer13.rememberedValue();
                    if (changed16 || rememberedValue20 == emptyMarker) {
                        rememberedValue20 = new UpdateAction(updateManager, updateInfo, (byte) 2);
                        composer13.updateRememberedValue(rememberedValue20);
                    }
                    IconButtonPanel.iconButton((Clock) rememberedValue20, ComposeStrings.describe(modifierCompanion, "appUpdateNow"), false, null, null, null, null, null, LaunchedEffect.nowIcon, composer13, 805306416, 508);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
        }
    }
}
