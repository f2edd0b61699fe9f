// The main screen's settings section: the account (with the trial-expired banner), a switch for each on/off setting, a choice for each setting with a few values, an editor for each text setting, the other settings' values, the background-work rationale and the manual update check.
package unnamed;

import android.app.Activity;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.util.Locale;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Only static composables live here; the section's short-lived UI state sits in remembered Compose
 * state created in show, not in fields.
 */
public final class SettingsSection {
    private SettingsSection() {
    }

    /** The section: the settings as App.settings has them (nothing until they are read), in a scrolling column. */
    public static void show(App app, Modifier modifier, Composer composer, int changed) {
        // The restart group lets Compose rerun show on its own when state read inside it changes;
        // its key must stay distinct from the other groups in this function.
        composer.startRestartGroup(1460712842);
        // Each parameter gets a two-bit slot: 4 or 2 for app (changed or same as last time), 32 or
        // 16 for modifier; bit 1 of changed forces a rerun.
        int dirty = changed | (composer.changedInstance(app) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        // With both parameters unchanged dirty is 2|16 = 18, and 18 & 19 = 18, so the body may be
        // skipped; a new app gives 4|16 = 20, and 20 & 19 = 16, so it runs.
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            // Null until the settings flow first emits; each later emission recomposes the section
            // with the new value.
            FetchResponse settings = (FetchResponse) SnapshotStateKt.collectAsState(app.getSettings().getData(), null, EmptyCoroutineContext.INSTANCE, composer, 48, 0)
                    .getValue();
            // Saves and update checks launch in this scope, so Compose cancels them when the
            // section leaves the composition.
            CoroutineScope scope = EffectsKt.rememberCoroutineScope(() -> EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            // These five states are matched to remembered slots by call order, so they must stay
            // unconditional and in this order; editing, saved and draft are shared by every text
            // row.
            MutableState status = rememberState(null, composer);
            MutableState checking = rememberState(Boolean.FALSE, composer);
            MutableState editing = rememberState(null, composer);
            MutableState saved = rememberState(null, composer);
            MutableState draft = rememberState("", composer);
            Function3<ColumnScope, Composer, Integer, Unit> content = (column, columnComposer, columnChanged) -> {
                account(app, columnComposer);
                // Until the settings arrive only the account block shows; each branch opens a
                // group with its own key so their slots never mix.
                if (settings == null) {
                    columnComposer.startReplaceGroup(1460724111);
                    columnComposer.endReplaceGroup();
                } else {
                    columnComposer.startReplaceGroup(1460726404);
                    // The order of these loops and of the lists in SettingsRows is the order on
                    // screen.
                    for (SettingSwitch row : SettingsRows.switches) {
                        switchRow(app, scope, settings, row, columnComposer);
                    }
                    for (SettingChoice row : SettingsRows.choices) {
                        choiceRow(app, scope, settings, row, columnComposer);
                    }
                    for (SettingText row : SettingsRows.texts) {
                        textRow(app, scope, settings, row, editing, saved, draft, columnComposer);
                    }
                    for (SettingValue row : SettingsRows.values) {
                        valueRow(settings, row, columnComposer);
                    }
                    backgroundCard(app, columnComposer);
                    updateCheck(app, scope, status, checking, columnComposer);
                    columnComposer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            };
            // Fills the given modifier's space, scrolls vertically and pads the content by 12.
            Modifier list = Paddings.padding(ScrollKt.verticalScroll(SizeKt.fillMaxSize(modifier, 1.0F),
                    ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 12.0F);
            ColumnKt.Column(TestTagKt.testTag(list, "settings"), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(1460740779, content, composer), composer, 3072, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            restart.updateScope((restartComposer, ignored) -> {
                show(app, modifier, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The first time this slot is reached the composer returns the ComposeEmpty.empty marker, so
     * the state is created once and the same object is returned on every later composition.
     */
    private static MutableState rememberState(Object initial, Composer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == ComposeEmpty.empty) {
            remembered = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(remembered);
        }
        return (MutableState) remembered;
    }

    /** Stores the settings change makes, through App.settings. */
    private static void edit(App app, CoroutineScope scope, Function1<FetchResponse, FetchResponse> change) {
        // change maps the settings that update hands it to the new ones; the rows build change
        // from their own set, never from the snapshot this composition showed.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, next) -> app.getSettings().update(change, next));
    }

    /** The setting's label and a switch tagged "setting_<key>". */
    private static void switchRow(App app, CoroutineScope scope, FetchResponse settings, SettingSwitch row, Composer composer) {
        // Keying the group by the setting's key keeps each row's slots with its setting rather
        // than its position.
        composer.startReplaceGroup(row.key.hashCode());
        // Read once per composition: the switch shows this value and flips only after the stored
        // settings change and recompose the row.
        boolean on = row.isOn(settings);
        Function3<RowScope, Composer, Integer, Unit> content = (line, lineComposer, lineChanged) -> {
            TextView2.text(StringResources.getString(row.label, lineComposer), line.weight(Modifier.Companion, 1.0F, true), lineComposer, 0);
            Function1<Boolean, Unit> onChange = checked -> {
                // checked is the state the switch asks for, not yet the stored one.
                edit(app, scope, old -> row.set(old, checked));
                return Unit.INSTANCE;
            };
            SwitchKt.Switch(on, onChange, TestTagKt.testTag(Modifier.Companion, "setting_" + row.key), null, false, null, null, lineComposer, 0, 120);
            return Unit.INSTANCE;
        };
        RowKt.Row(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(),
                ComposeStrings.rememberLambda(1460770186, content, composer), composer, 3072, 0);
        composer.endReplaceGroup();
    }

    /** The setting's label, then a radio button for each of its values, tagged "setting_<key>_<VALUE>". */
    private static void choiceRow(App app, CoroutineScope scope, FetchResponse settings, SettingChoice row, Composer composer) {
        composer.startReplaceGroup(row.key.hashCode());
        TextView2.text(StringResources.getString(row.label, composer), Paddings.padding(Modifier.Companion, 4.0F), composer, 0);
        // Enum constants are singletons, so the == test at the radio button picks exactly the
        // stored value.
        Enum<?> selected = row.selected(settings);
        Function3<RowScope, Composer, Integer, Unit> options = (line, lineComposer, lineChanged) -> {
            // values and labels are walked with one index, so labels must be at least as long as
            // values.
            for (int i = 0; i < row.values.size(); i++) {
                Enum<?> value = row.values.get(i);
                Function0<Unit> onClick = () -> {
                    edit(app, scope, old -> row.set(old, value));
                    return Unit.INSTANCE;
                };
                RadioButtonKt.RadioButton(value == selected, onClick, TestTagKt.testTag(Modifier.Companion, "setting_" + row.key + "_" + value.name()), false, null,
                        null, lineComposer, 0, 56);
                TextView2.text(StringResources.getString(row.labels.get(i), lineComposer), Modifier.Companion, lineComposer, 0);
            }
            return Unit.INSTANCE;
        };
        // Scrolls sideways because a setting with six values can be wider than the screen.
        Modifier line = ScrollKt.horizontalScroll(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), ScrollKt.rememberScrollState(0, composer, 0, 1),
                true, null, false);
        RowKt.Row(line, Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), ComposeStrings.rememberLambda(1460790551, options, composer),
                composer, 3072, 0);
        composer.endReplaceGroup();
    }

    /**
     * The setting's label and its value ("Default" when it has none) as a button tagged "setting_<key>" that opens its editor: a text
     * field ("setting_<key>_field"), Save ("setting_<key>_save": the setting's ActionReducer kind) and Cancel ("setting_<key>_cancel":
     * TaskRunner kind 6 puts the saved value back in the field and closes it).
     */
    private static void textRow(App app, CoroutineScope scope, FetchResponse settings, SettingText row, MutableState editing, MutableState saved,
            MutableState draft, Composer composer) {
        composer.startReplaceGroup(row.key.hashCode());
        // A setting that reads as null arrives here as "", which the next line shows as the
        // Default text.
        String value = row.text(settings);
        String shown = value.isEmpty() ? StringResources.getString(R.string.settings_default, composer) : value;
        // Copies the stored value into both saved and draft before naming this row in editing, so
        // the editor opens with the current value.
        Function0<Unit> open = () -> {
            saved.setValue(value);
            draft.setValue(value);
            editing.setValue(row.key);
            return Unit.INSTANCE;
        };
        Function3<RowScope, Composer, Integer, Unit> content = (line, lineComposer, lineChanged) -> {
            TextView2.text(StringResources.getString(row.label, lineComposer), line.weight(Modifier.Companion, 1.0F, true), lineComposer, 0);
            textButton(shown, "setting_" + row.key, open, lineComposer);
            return Unit.INSTANCE;
        };
        RowKt.Row(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), Arrangement.INSTANCE.getStart(),
                Alignment.Companion.getCenterVertically(), ComposeStrings.rememberLambda(1460801234, content, composer), composer, 3072, 0);
        // editing holds one key at a time, so opening another row's editor closes this one, and
        // all editors share one draft.
        if (row.key.equals(editing.getValue())) {
            composer.startReplaceGroup(1460803917);
            Function1<String, Unit> onChange = text -> {
                draft.setValue(text);
                return Unit.INSTANCE;
            };
            // All but value, onValueChange, modifier and singleLine (bit 17) at their defaults; custom headers are one a line.
            TextFieldKt.TextField((String) draft.getValue(), onChange, TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), "setting_" + row.key + "_field"),
                    false, false, null, null, null, null, null, null, null, null, false, null, null, null, !row.key.equals("customHeaders"), 0, 0, null, null, null, composer, 0, 0, 0,
                    0x7FFFF8 & ~(1 << 17));
            // Only closes the editor; draft keeps its text until the next open overwrites it.
            Function0<Unit> close = () -> {
                editing.setValue(null);
                return Unit.INSTANCE;
            };
            Function0<Unit> save = () -> {
                // Read at click time, so the last typed text is stored.
                String text = (String) draft.getValue();
                edit(app, scope, old -> row.set(old, text));
                // The save is launched before the editor closes; close's Unit becomes this
                // lambda's result.
                return close.invoke();
            };
            Function3<RowScope, Composer, Integer, Unit> actions = (line, lineComposer, lineChanged) -> {
                textButton(StringResources.getString(R.string.settings_cancel, lineComposer), "setting_" + row.key + "_cancel",
                        new TaskRunner(close, saved, draft, (byte) 6), lineComposer);
                textButton(StringResources.getString(R.string.settings_save, lineComposer), "setting_" + row.key + "_save", save, lineComposer);
                return Unit.INSTANCE;
            };
            RowKt.Row(Modifier.Companion, Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(),
                    ComposeStrings.rememberLambda(1460806601, actions, composer), composer, 3072, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1460808112);
            composer.endReplaceGroup();
        }
        composer.endReplaceGroup();
    }

    /** A TextButton with the text as its label, tagged. */
    private static void textButton(String text, String tag, Function0<Unit> onClick, Composer composer) {
        Function3<RowScope, Composer, Integer, Unit> label = (row, labelComposer, labelChanged) -> {
            TextView2.text(text, Modifier.Companion, labelComposer, 0);
            return Unit.INSTANCE;
        };
        ButtonKt.TextButton(onClick, TestTagKt.testTag(Modifier.Companion, tag), false, null, null, null, null, null, null,
                ComposeStrings.rememberLambda(1460811390, label, composer), composer, 805306368, 508);
    }

    /** The setting's label and its value ("Default" when it has none), tagged "setting_<key>". */
    private static void valueRow(FetchResponse settings, SettingValue row, Composer composer) {
        composer.startReplaceGroup(row.key.hashCode());
        String value = row.text(settings);
        String shown = value != null ? value : StringResources.getString(R.string.settings_default, composer);
        Function3<RowScope, Composer, Integer, Unit> content = (line, lineComposer, lineChanged) -> {
            TextView2.text(StringResources.getString(row.label, lineComposer), line.weight(Modifier.Companion, 1.0F, true), lineComposer, 0);
            TextView2.text(shown, TestTagKt.testTag(Modifier.Companion, "setting_" + row.key), lineComposer, 0);
            return Unit.INSTANCE;
        };
        RowKt.Row(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), Arrangement.INSTANCE.getStart(),
                Alignment.Companion.getCenterVertically(), ComposeStrings.rememberLambda(1460808437, content, composer), composer, 3072, 0);
        composer.endReplaceGroup();
    }

    /** While Android limits the app's background work, why to allow it and a way to (ComposeContentLambda kind 4) in a card. */
    private static void backgroundCard(App app, Composer composer) {
        // AccessLevel.of runs only when this slot is first remembered; later compositions keep the
        // stored level, and the card content receives the same state.
        MutableState level = rememberState(AccessLevel.of(app), composer);
        // The card shows for every level but UNRESTRICTED; the else branch's empty group keeps the
        // slot layout matched.
        if (level.getValue() != AccessLevel.UNRESTRICTED) {
            composer.startReplaceGroup(1460847233);
            Modifier card = TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "backgroundRationale");
            CardKt.Card(card, null, null, null, null, ComposeStrings.rememberLambda(1460849106, new ComposeContentLambda(app, level, (byte) 4), composer), composer,
                    196608, 30);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1460851377);
            composer.endReplaceGroup();
        }
    }

    /** The manual update check (app and yt-dlp, UpdateStatusLambda) and the line it leaves. */
    private static void updateCheck(App app, CoroutineScope scope, MutableState status, MutableState checking, Composer composer) {
        // checking only ever holds a Boolean, so the cast is sound; it disables the button and
        // swaps its label while a check runs.
        boolean busy = (Boolean) checking.getValue();
        // Resolved during composition because getString needs the composer; the launched job gets
        // the finished text.
        String upToDate = StringResources.getString(R.string.settings_up_to_date, composer);
        String label = StringResources.getString(busy ? R.string.settings_checking_updates : R.string.settings_check_updates, composer);
        Function0<Unit> onCheck = () -> {
            // Marks the check as running and clears the last message before the job starts; the
            // job receives both states.
            checking.setValue(Boolean.TRUE);
            status.setValue(null);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new UpdateStatusLambda(app.getYtDlp(), app, new Localizer(language()), upToDate, status, checking, null));
            return Unit.INSTANCE;
        };
        Function3<RowScope, Composer, Integer, Unit> text = (row, labelComposer, labelChanged) -> {
            TextView2.text(label, Modifier.Companion, labelComposer, 0);
            return Unit.INSTANCE;
        };
        ButtonKt.Button(onCheck, TestTagKt.testTag(Paddings.padding(Modifier.Companion, 4.0F), "checkUpdates"), !busy, null, null, null, null, null, null,
                ComposeStrings.rememberLambda(1460829905, text, composer), composer, 805306368, 504);
        // Null before any check and right after a new one starts, so the line disappears until the
        // job sets a message.
        String message = (String) status.getValue();
        if (message != null) {
            composer.startReplaceGroup(1460834016);
            TextView2.text(message, TestTagKt.testTag(Modifier.Companion, "updateStatus"), composer, 48);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1460836202);
            composer.endReplaceGroup();
        }
    }

    /** The language of the app's own texts: Russian when the device language is, English otherwise. */
    private static Language language() {
        // Takes the part before the first - or _ in lower case: "ru-RU" gives "ru" and Russian,
        // "pt_BR" gives "pt" and English.
        String primary = Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT).split("[-_]")[0];
        return primary.equals("ru") ? Language.RU : Language.EN;
    }

    /**
     * The account block: the trial-expired banner (AccountSyncBannerLambda kind 0) while the trial has ended and its
     * Close was not pressed for that end, the account (CurveFactory.ShowScreen) and, once Delete account is pressed,
     * the question before it (CurveFactory.ShowOverlay).
     */
    private static void account(App app, Composer composer) {
        // Collecting here recomposes the account block whenever the account state changes.
        AccountState state = (AccountState) Preconditions.collectAsState(app.getAccount().getState(), composer).getValue();
        Activity activity = (Activity) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        PlanInfo plan = state.plan;
        // expiresAt is in seconds, so the millisecond clock is divided by 1000: with expiresAt
        // 1000 and a clock of 1000500 ms, 1000 >= 1000 and the banner shows unless
        // trialBannerClosedFor is 1000; a new expiry shows it again.
        if (plan != null && plan.trial && plan.expiresAt != null && System.currentTimeMillis() / 1000L >= plan.expiresAt
                && !Objects.equals(state.trialBannerClosedFor, plan.expiresAt)) {
            composer.startReplaceGroup(1460861121);
            AccountSyncBannerLambda banner = new AccountSyncBannerLambda(plan.expiresAt, app.getAccount(), app.getPurchases(), state.me, state, activity);
            CardKt.Card(TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "trialBanner"), null, null, null, null,
                    ComposeStrings.rememberLambda(1460863470, banner, composer), composer, 196608, 30);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1460866019);
            composer.endReplaceGroup();
        }
        // Set by the account screen's delete action and cleared by the overlay's own callback.
        MutableState deleting = rememberState(Boolean.FALSE, composer);
        CurveFactory.ShowScreen(state, () -> {
            deleting.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }, composer, 0);
        // The overlay needs a signed-in account as well, so it stays hidden after sign-out even
        // while deleting is still true.
        if ((Boolean) deleting.getValue() && state.isSignedIn) {
            composer.startReplaceGroup(1460871508);
            CurveFactory.ShowOverlay(state, () -> {
                deleting.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1460874113);
            composer.endReplaceGroup();
        }
    }
}
