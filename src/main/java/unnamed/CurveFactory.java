// Compose's AndroidView (AndroidView_androidKt), under the name the browser screen hosts its WebView with; the account's composables (RouteInvoker restarts them).
package unnamed;

import android.app.Activity;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds the account composables together with the AndroidView wrapper. RouteInvoker kinds 0 and 1
 * restart ShowScreen and ShowOverlay.
 */
public final class CurveFactory {
    private CurveFactory() {
    }

    /** FoundPanel.accountNotice under the name the found-videos panel calls it by. */
    public static void renderAccount(AccountState state, Function0 onDismiss, Modifier modifier, Composer composer, int changed) {
        FoundPanel.accountNotice(state, onDismiss, modifier, composer, changed);
    }

    /**
     * The trailing 0 is AndroidView's default mask, so modifier and update are used exactly as
     * passed.
     */
    public static void embed(Function1 factory, Modifier modifier, Function1 update, Composer composer, int changed) {
        AndroidView_androidKt.AndroidView(factory, modifier, update, composer, changed, 0);
    }

    /**
     * The account in the settings section: signed out, Sign in (CloudUploader.signIn); signed in, who, the plan and
     * its trial or end (AccountState.getBillingStatus), the cloud storage, a block and the last error, with Buy Pro
     * (the paywall) while an upsell is due, Sign out (TaskCoroutine2 kind 10) and Delete account, which asks first
     * through onDelete (the host then shows ShowOverlay).
     */
    public static void ShowScreen(AccountState state, Clock onDelete, Composer composer, int changed) {
        composer.startRestartGroup(-1340962817);
        // Each parameter gets two bits: state is 4 when changed and 2 when unchanged, and onDelete
        // is 32 or 16 in the same way.
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(onDelete) ? 32 : 16);
        // 19 covers bits 1, 2 and 16, so the check equals 18 only when both parameters are
        // unchanged. For example, a changed state gives 4 | 16 = 20, and 20 & 19 = 16, so the body
        // runs.
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            // LocalContext is cast to Activity and its application to App, so this screen must be
            // hosted in an Activity of that application or the casts throw.
            Activity activity = (Activity) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            CloudUploader account = ((App) activity.getApplication()).getAccount();
            Function3<ColumnScope, Composer, Integer, Unit> content = (column, inner, innerChanged) -> {
                if (!state.isSignedIn) {
                    // The signed-out and signed-in branches open replace groups with different
                    // keys, so switching between them swaps the group rather than reusing the
                    // other's slots.
                    inner.startReplaceGroup(-1340955230);
                    TextView2.text(StringResources.getString(R.string.account_signed_out, inner), TestTagKt.testTag(Modifier.Companion, "accountStatus"), inner, 48);
                    button(R.string.account_sign_in, "accountSignIn", () -> {
                        account.signIn(activity);
                        return Unit.INSTANCE;
                    }, inner);
                    inner.endReplaceGroup();
                } else {
                    inner.startReplaceGroup(-1340948612);
                    // A signed-in state with no profile shows the signed-in text with an empty
                    // address.
                    String email = state.me != null ? state.me.email : "";
                    TextView2.text(StringResources.format(R.string.account_signed_in, new Object[]{email}, inner), TestTagKt.testTag(Modifier.Companion, "accountStatus"), inner, 48);
                    TextView2.text(planText(state, inner), TestTagKt.testTag(Modifier.Companion, "accountPlan"), inner, 48);
                    String storage = "";
                    // The storage line is built only when a positive limit is known; a limit of 0
                    // leaves it empty, and the loop below then skips it.
                    if (state.storage != null && state.storage.limit > 0) {
                        storage = StringResources.format(R.string.account_storage, new Object[]{Formatter.formatFileSize(activity, state.storage.used),
                                Formatter.formatFileSize(activity, state.storage.limit)}, inner);
                    }
                    String block = "";
                    if (state.block != null) {
                        // A block with an expiry shows the date it ends; a block without one shows
                        // the plain blocked text.
                        block = state.block.expiresAt != null
                                ? StringResources.format(R.string.account_blocked_until, new Object[]{formatDate("dMMMM", state.block.expiresAt.getEpochSecond())}, inner)
                                : StringResources.getString(R.string.account_blocked, inner);
                    }
                    // Each pair holds a line's text and its test tag, in the order storage, block,
                    // message. A null or empty text still opens and closes an empty group, so the
                    // group layout stays the same whichever lines appear.
                    for (String[] line : new String[][]{{storage, "accountStorage"}, {block, "accountBlocked"}, {state.message, "accountMessage"}}) {
                        if (line[0] != null && !line[0].isEmpty()) {
                            inner.startReplaceGroup(-1340931029);
                            TextView2.text(line[0], TestTagKt.testTag(Modifier.Companion, line[1]), inner, 0);
                            inner.endReplaceGroup();
                        } else {
                            inner.startReplaceGroup(-1340928143);
                            inner.endReplaceGroup();
                        }
                    }
                    Function3<RowScope, Composer, Integer, Unit> actions = (row, rowComposer, rowChanged) -> {
                        // Buy Pro is shown only while an upsell is due; Sign out and Delete
                        // account follow in every case.
                        if (state.shouldShowUpsell()) {
                            rowComposer.startReplaceGroup(-1340921555);
                            button(R.string.account_buy_pro, "accountBuyPro", () -> {
                                account.showPaywall(activity);
                                return Unit.INSTANCE;
                            }, rowComposer);
                            rowComposer.endReplaceGroup();
                        } else {
                            rowComposer.startReplaceGroup(-1340917346);
                            rowComposer.endReplaceGroup();
                        }
                        button(R.string.account_sign_out, "accountSignOut", () -> {
                            // Sign-out runs on the account's own coroutine scope, not the
                            // composition's, so it goes on after this screen leaves composition.
                            BuildersKt.launch(account.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskCoroutine2(account, activity, null, (byte) 10));
                            return Unit.INSTANCE;
                        }, rowComposer);
                        // Delete only hands over to onDelete; nothing is deleted from here, since
                        // the confirming step is ShowOverlay's.
                        button(R.string.account_delete, "accountDelete", onDelete, rowComposer);
                        return Unit.INSTANCE;
                    };
                    // On a narrow screen the buttons wrap to a next row, each label whole.
                    LayoutUtils.flowRow(null, FoundPanel.spacedBy(8.0F), null, null, 0, 0, ComposeStrings.rememberLambda(-1340908740, actions, inner), inner, 1572864, 61);
                    inner.endReplaceGroup();
                }
                return Unit.INSTANCE;
            };
            // The account column is padded by 4dp, spaces its lines by 4dp and aligns them to the
            // start.
            ColumnKt.Column(TestTagKt.testTag(Paddings.padding(Modifier.Companion, 4.0F), "account"), FoundPanel.spacedBy(4.0F), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-1340895906, content, composer), composer, 3072, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // The restart lambda gets the caller's original changed flags, not dirty, so a restart
        // makes its own comparison again.
        if (scope != null) {
            scope.updateScope(new RouteInvoker(state, onDelete, changed, (byte) 0));
        }
    }

    /**
     * Over the account, before it is deleted: the account asked about, Delete, which deletes it
     * (CloudUploader.deleteAccount; the server's refusal stays as the account's message) and closes the overlay, and
     * Cancel, which only closes it (onDismiss).
     */
    public static void ShowOverlay(AccountState state, Clock onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(-1340873446);
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(onDismiss) ? 32 : 16);
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            Activity activity = (Activity) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            CloudUploader account = ((App) activity.getApplication()).getAccount();
            String email = state.me != null ? state.me.email : "";
            Function3<RowScope, Composer, Integer, Unit> actions = (row, rowComposer, rowChanged) -> {
                // Cancel only calls onDismiss and leaves the account untouched.
                button(R.string.account_delete_cancel, "accountDeleteCancel", onDismiss, rowComposer);
                button(R.string.account_delete_confirm, "accountDeleteConfirm", () -> {
                    // The deletion runs on the account's scope. The lambda is the suspend block,
                    // and its second argument is the continuation passed to deleteAccount.
                    BuildersKt.launch(account.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (launched, next) -> account.deleteAccount((Continuation) next));
                    // onDismiss runs right after the launch, so the overlay closes while the
                    // deletion is still running rather than after it ends.
                    onDismiss.invoke();
                    return Unit.INSTANCE;
                }, rowComposer);
                return Unit.INSTANCE;
            };
            Function3<ColumnScope, Composer, Integer, Unit> content = (column, inner, innerChanged) -> {
                TextView2.text(StringResources.format(R.string.account_delete_ask, new Object[]{email}, inner), Paddings.padding(Modifier.Companion, 12.0F), inner, 48);
                RowKt.Row(Paddings.padding(Modifier.Companion, 4.0F), FoundPanel.spacedBy(8.0F), Alignment.Companion.getTop(),
                        ComposeStrings.rememberLambda(-1340856311, actions, inner), inner, 3072, 0);
                return Unit.INSTANCE;
            };
            // The overlay is a Card, padded by 4dp and tagged for tests, around the question and a
            // row of its two buttons.
            CardKt.Card(TestTagKt.testTag(Paddings.padding(Modifier.Companion, 4.0F), "accountDeleteOverlay"), null, null, null, null,
                    ComposeStrings.rememberLambda(-1340848093, content, composer), composer, 196608, 30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteInvoker(state, onDismiss, changed, (byte) 1));
        }
    }

    /** The plan as the account's billing status reads it. */
    private static String planText(AccountState state, Composer composer) {
        // The checks run in a fixed order; a status that matches no case, including null, falls
        // through to the free-plan text.
        Flagged status = state.getBillingStatus();
        if (status instanceof Flagged.TrialEnds) {
            long end = ((Flagged.TrialEnds) status).expiresAt;
            // TrialEnds uses the trial wording only when the plan is flagged as a trial; otherwise
            // it uses the same "until" text as a renewal date.
            return StringResources.format(state.plan != null && state.plan.trial ? R.string.account_plan_trial : R.string.account_plan_until,
                    new Object[]{formatDate("dMMMM", end)}, composer);
        } else if (status instanceof Flagged.RenewalDate) {
            return StringResources.format(R.string.account_plan_until, new Object[]{formatDate("dMMMM", ((Flagged.RenewalDate) status).expiresAt)}, composer);
        } else if (status instanceof Flagged.DaysUntilRenewal) {
            int days = ((Flagged.DaysUntilRenewal) status).days;
            // days is both the plural quantity and the format argument, so 1 picks the singular
            // form and 3 the plural form with "3".
            return StringResources.plural(R.plurals.account_plan_days, days, new Object[]{days}, composer);
        } else if (status instanceof Flagged.PaymentOverdue) {
            return StringResources.getString(R.string.account_plan_overdue, composer);
        } else if (status instanceof Flagged.ActiveSubscription) {
            return StringResources.getString(R.string.account_plan_pro, composer);
        }
        return StringResources.getString(R.string.account_plan_free, composer);
    }

    /** A Unix second as the device's language writes a date of the given skeleton (e.g. "dMMMM": 5 March). */
    public static String formatDate(String skeleton, long seconds) {
        Locale locale = Locale.getDefault();
        // Seconds become milliseconds, and the date is formatted in the default time zone. For
        // example, 86400 becomes 86,400,000 ms, which is 2 January 1970 in UTC.
        // getBestDateTimePattern puts the skeleton's fields in the order the locale uses.
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(new Date(seconds * 1000L));
    }

    /** A button labelled with the string, tagged tag. */
    private static void button(int label, String tag, Function0 onClick, Composer composer) {
        // The label is resolved here, outside the content lambda, so the lambda only captures the
        // finished text.
        String text = StringResources.getString(label, composer);
        Function3<RowScope, Composer, Integer, Unit> content = (row, inner, changed) -> {
            TextView2.text(text, Modifier.Companion, inner, 0);
            return Unit.INSTANCE;
        };
        // Every button is enabled, tagged with its tag and runs onClick when pressed.
        ButtonKt.Button(onClick, TestTagKt.testTag(Modifier.Companion, tag), true, null, null, null, null, null, null,
                ComposeStrings.rememberLambda(-1340812226, content, composer), composer, 805306416, 508);
    }
}
