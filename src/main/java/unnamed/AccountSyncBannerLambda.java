/*
 * Draws one of two Compose layouts, picked by the kind that the chosen constructor sets. Kind 0
 * shows an info icon beside a title holding the formatted trial end and a description. Below them,
 * a right-aligned row holds a Close text button that calls the uploader's closeTrialBanner and,
 * when billing is ready and the user is not subscribed, a Buy button. Kind 1 shows a label in the
 * given colour, or in the error colour for failed or limit states, followed by at most one action
 * button chosen by the SyncAction. Click handlers are cached in the composer and rebuilt only when
 * the objects they capture change.
 */
package unnamed;

import android.app.Activity;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Composable content of the trial banner (kind 0) and of the bookmarks sync row (kind 1).
 */
public final class AccountSyncBannerLambda implements Function3 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as the sync row.
     */
    public final byte kind;
    /**
     * For kind 0 this is the trial end given to formatDate; for kind 1 it is the label colour,
     * which failure states replace locally with the error colour.
     */
    public final long dateOrColor;
    /**
     * The four shared slots hold different types per kind: CloudUploader, PurchaseManager, User
     * (which may be null) and AccountState for kind 0, and SyncAction, the label text, App and the
     * navigator state for kind 1. invoke casts them back according to kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Captured by the buy and sign-in click handlers, so a different activity instance makes them
     * be rebuilt.
     */
    public final Activity activity;
    /** The buttons' labels: the banner's Close and Buy, the sync row's Sign in, Buy and Details. */
    private static final Function3<RowScope, Composer, Integer, Unit> CLOSE_LABEL = ComposeStrings.label(R.string.trial_banner_close);
    private static final Function3<RowScope, Composer, Integer, Unit> BUY_LABEL = ComposeStrings.label(R.string.trial_banner_buy);
    private static final Function3<RowScope, Composer, Integer, Unit> SIGN_IN_LABEL = ComposeStrings.label(R.string.bookmarks_sync_sign_in);
    private static final Function3<RowScope, Composer, Integer, Unit> SYNC_BUY_LABEL = ComposeStrings.label(R.string.bookmarks_sync_buy);
    private static final Function3<RowScope, Composer, Integer, Unit> DETAILS_LABEL = ComposeStrings.label(R.string.error_details);

    /**
     * Kind 0 constructor; when user is null, the buy button shows whenever billing is ready.
     */
    public AccountSyncBannerLambda(long trialEnd, CloudUploader uploader, PurchaseManager entitlements, User user,
            AccountState accountState, Activity activity) {
        kind = 0;
        this.dateOrColor = trialEnd;
        this.first = uploader;
        this.second = entitlements;
        this.third = user;
        this.fourth = accountState;
        this.activity = activity;
    }

    /**
     * Stores the colour in dateOrColor and the label in second, so the slots line up differently
     * from the first constructor.
     */
    public AccountSyncBannerLambda(SyncAction syncAction, long color, String label, Activity activity, App app,
            MutableState navigator) {
        kind = 1;
        this.first = syncAction;
        this.dateOrColor = color;
        this.second = label;
        this.activity = activity;
        this.third = app;
        this.fourth = navigator;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object empty = ComposeEmpty.empty;
        Object fourth = this.fourth;
        Object third = this.third;
        Activity activity = this.activity;
        Object second = this.second;
        long dateOrColor = this.dateOrColor;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    CloudUploader uploader = (CloudUploader) first;
                    PurchaseManager entitlements = (PurchaseManager) second;
                    User user = (User) third;
                    AccountState accountState = (AccountState) fourth;
                    ColumnScope rowScope = (ColumnScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    // Throws NullPointerException at once when no scope is passed.
                    rowScope.getClass();
                    // The body is emitted unless the flags masked with 0x11 equal 16 while the
                    // composer is skipping. For example, flags 0x10 while skipping keep the
                    // previous output through skipToGroupEnd, while 0x11 forces a rerun.
                    if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier rowPadding = Paddings.paddingEdges(modifierCompanion, 12.0F, 12.0F, 12.0F, 0.0F, 8);
                        // The outer row places the icon and the text column 12 apart, aligned to
                        // the top.
                        MeasurePolicy rowPolicy = RememberHelper.rememberValue(FoundPanel.spacedBy(12.0F), Alignment.Companion.getTop(), composer, 6);
                        int rowHash = composer.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowModifier = ModifierLayout.materialize(composer, rowPadding);
                        ComposeUiNode.Companion.getClass();
                        // Each layout node opens with startNode and is created when the composer
                        // is inserting, or reused otherwise. It then gets its measure policy,
                        // composition locals, key hash and modifier before its children, and the
                        // matching endNode closes it after them.
                        composer.startNode();
                        boolean inserting = composer.getInserting();
                        Function0 nodeFactory = ThemeTokens.NODE_CONSTRUCTOR;
                        if (inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeKeys.setMeasurePolicy;
                        ComposerSetter.set(setPolicy, composer, rowPolicy);
                        Function2 setLocals = ComposeKeys.setLocalMap;
                        ComposerSetter.set(setLocals, composer, rowLocals);
                        Integer rowHashBoxed = rowHash;
                        Function2 setHash = ComposeKeys.setKeyHash;
                        ComposerSetter.set(setHash, composer, rowHashBoxed);
                        ComposerSetter.prepare(composer);
                        Function2 setModifier = ComposeKeys.setModifier;
                        ComposerSetter.set(setModifier, composer, rowModifier);
                        IconView.icon(InfoKt.getInfo(Icons.Outlined.INSTANCE), null, composer, 48);
                        // Weight 1 with fill lets the text column take all the width left after
                        // the icon.
                        Modifier weight = RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true);
                        MeasurePolicy columnPolicy = PaddingFactory.columnPolicy(FoundPanel.spacedBy(4.0F), Alignment.Companion.getStart(), composer, 6);
                        int columnHash = composer.getCompoundKeyHash();
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ModifierLayout.materialize(composer, weight);
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetter.set(setPolicy, composer, columnPolicy);
                        ComposerSetter.set(setLocals, composer, columnLocals);
                        ComposerSetter.set(setHash, composer, columnHash);
                        ComposerSetter.set(setModifier, composer, columnModifier);
                        // The trial end is formatted with the pattern dMMMM and inserted as the
                        // only argument of the title string.
                        String title = StringResources.format(R.string.label_trial_expired_on_start,
                                new Object[]{CurveFactory.formatDate("dMMMM", dateOrColor)}, composer);
                        ProvidableCompositionLocal typography = TypographyKt.getLocalTypography();
                        TextView2.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typography)).getTitleSmall(),
                                composer, 0, 0, 131070);
                        TextView2.text(StringResources.getString(R.string.desc_trial_expired_on_start, composer), null, 0L, 0L, null, 0L, null, 0L,
                                0, false, 0, 0, ((Typography) composer.consume(typography)).getBodySmall(), composer, 0, 0, 131070);
                        // Closes the text column and then the outer row; the actions row that
                        // follows is their sibling in the ColumnScope.
                        composer.endNode();
                        composer.endNode();
                        Modifier actionsPadding = Paddings.paddingEdges(ColorDefaults.fillWidth(modifierCompanion), 4.0F, 0.0F, 12.0F, 4.0F, 2);
                        // The actions row spans the full width, spaces its buttons 8 apart, packs
                        // them to the end and centres them vertically.
                        MeasurePolicy actionsPolicy = RememberHelper.rememberValue(FoundPanel.spacedBy(8.0F, Alignment.Companion.getEnd()), Alignment.Companion.getCenterVertically(), composer, 54);
                        int actionsHash = composer.getCompoundKeyHash();
                        CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
                        Modifier actionsModifier = ModifierLayout.materialize(composer, actionsPadding);
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetter.set(setPolicy, composer, actionsPolicy);
                        ComposerSetter.set(setLocals, composer, actionsLocals);
                        ComposerSetter.set(setHash, composer, actionsHash);
                        ComposerSetter.set(setModifier, composer, actionsModifier);
                        // The close handler is kept in the composer's slot. It is rebuilt only
                        // when a different uploader instance arrives or the slot still holds the
                        // empty marker, so recompositions pass the same callback to the button.
                        boolean uploaderChanged = composer.changedInstance(uploader);
                        Object closeAction = composer.rememberedValue();
                        if (uploaderChanged || closeAction == empty) {
                            // A function reference bound to this uploader that names its
                            // closeTrialBanner method.
                            ActionHandler reference = new ActionHandler(0, uploader, CloudUploader.class,
                                    "closeTrialBanner", "closeTrialBanner()V", 0, (byte) 19);
                            composer.updateRememberedValue(reference);
                            closeAction = reference;
                        }
                        IconButtonPanel.textButton((Function0) closeAction, ComposeStrings.testTag(modifierCompanion, "trialBannerClose"), false, null, null,
                                null, CLOSE_LABEL, composer, 805306416, 508);
                        // Buy button rules: if billing is not ready there is no button; a null
                        // user gets the button; a subscription with status ACTIVE or PAST_DUE gets
                        // none; any other status, or no subscription, gets the button. Breaking
                        // out of the block skips the button.
                        buyButton: {
                            if (entitlements.billing.isReady()) {
                                if (user != null) {
                                    SubscriptionDetails subscription = user.subscription;
                                    if ((subscription != null ? subscription.status : null) == SubscriptionStatus.ACTIVE
                                            || (subscription != null ? subscription.status : null)
                                                    == SubscriptionStatus.PAST_DUE) {
                                        // Subscribed users get no buy button.
                                        composer.startReplaceGroup(1710088457);
                                        composer.endReplaceGroup();
                                        break buyButton;
                                    }
                                }
                                // Both empty paths use replace-group key 1710088457 and the button
                                // path uses 1709871271, so the composer can tell the two shapes
                                // apart when billing or subscription state changes.
                                composer.startReplaceGroup(1709871271);
                                // The single | makes both changedInstance checks run, so each one
                                // records its value in the composer.
                                boolean buyChanged = composer.changedInstance(activity) | composer.changedInstance(entitlements);
                                Object buyAction = composer.rememberedValue();
                                if (buyChanged || buyAction == empty) {
                                    buyAction = new DownloadFormat(activity, entitlements, (byte) 1);
                                    composer.updateRememberedValue(buyAction);
                                }
                                // Buy is a filled Material 3 Button, while Close is the text
                                // button from IconButtonPanel.
                                ButtonKt.Button((Function0) buyAction, ComposeStrings.testTag(modifierCompanion, "trialBannerBuy"), false, null, null,
                                        null, null, null, null, BUY_LABEL, composer, 805306416, 508);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(1710088457);
                                composer.endReplaceGroup();
                            }
                        }
                        composer.endNode();
                    } else {
                        // When skipped, the previous output of this group stays as it was.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    SyncAction syncAction = (SyncAction) first;
                    String label = (String) second;
                    App app = (App) third;
                    MutableState navigator = (MutableState) fourth;
                    RowScope rowScope = (RowScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    rowScope.getClass();
                    // Uses the same skip test as the trial banner.
                    if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                        TextStyle textStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
                        boolean failed = syncAction instanceof SyncAction.Failed;
                        // Failed and LimitReached show the label in the error colour from
                        // Panel.error; other states keep the colour passed to the constructor.
                        // That read sits in its own replace group, so the group layout stays
                        // consistent when the state switches.
                        if (!failed && !Intrinsics.areEqual(syncAction, SyncAction.LimitReached.INSTANCE)) {
                            composer.startReplaceGroup(-1756861561);
                        } else {
                            composer.startReplaceGroup(-1756861913);
                            dateOrColor = Panel.error(composer);
                        }
                        composer.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        // Draws the label in the chosen colour with the bodyMedium style; the
                        // button, if any, follows it in the row.
                        TextView2.text(label, Paddings.paddingEdges(modifierCompanion, 0.0F, 4.0F, 8.0F, 4.0F, 1), dateOrColor, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064);
                        // Unavailable gets a Sign in button, whose handler is an ActivityAppLambda
                        // of kind 0 built from the activity and the app.
                        if (Intrinsics.areEqual(syncAction, SyncAction.Unavailable.INSTANCE)) {
                            composer.startReplaceGroup(-1756856114);
                            boolean changed = composer.changedInstance(activity) | composer.changedInstance(app);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new ActivityAppLambda(activity, app, (byte) 0);
                                composer.updateRememberedValue(onClick);
                            }
                            IconButtonPanel.textButton((Function0) onClick, ComposeStrings.testTag(modifierCompanion, "bookmarksSyncAction"), false, null, null, null,
                                    SIGN_IN_LABEL, composer, 805306416, 508);
                            composer.endReplaceGroup();
                        } else if (!Intrinsics.areEqual(syncAction, SyncAction.LimitReached.INSTANCE)
                                && !Intrinsics.areEqual(syncAction, SyncAction.Paused.INSTANCE)) {
                            if (failed) {
                                composer.startReplaceGroup(-1756836633);
                                // Uses changed, an equality check, for the navigator state, rather
                                // than the identity check used for the activity and the app.
                                boolean navigatorChanged = composer.changed(navigator);
                                Object onClick = composer.rememberedValue();
                                if (navigatorChanged || onClick == empty) {
                                    onClick = new CapturedValueLambda(navigator, (byte) 10);
                                    composer.updateRememberedValue(onClick);
                                }
                                IconButtonPanel.textButton((Function0) onClick, ComposeStrings.testTag(modifierCompanion, "bookmarksSyncDetails"), false, null, null,
                                        null, DETAILS_LABEL, composer, 805306416, 508);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(-1756829722);
                                composer.endReplaceGroup();
                            }
                        } else {
                            composer.startReplaceGroup(-1756847171);
                            if (app.getPurchases().billing.isReady()) {
                                composer.startReplaceGroup(1372339457);
                                boolean changed = composer.changedInstance(activity) | composer.changedInstance(app);
                                Object onClick = composer.rememberedValue();
                                if (changed || onClick == empty) {
                                    onClick = new ActivityAppLambda(activity, app, (byte) 1);
                                    composer.updateRememberedValue(onClick);
                                }
                                IconButtonPanel.textButton((Function0) onClick, ComposeStrings.testTag(modifierCompanion, "bookmarksSyncAction"), false, null, null,
                                        null, SYNC_BUY_LABEL, composer, 805306416, 508);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(1372584512);
                                composer.endReplaceGroup();
                            }
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
