package unnamed;

import android.app.Activity;

import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;

/**
 * Composable content of the trial banner (kind 0) and of the bookmarks sync row (kind 1).
 */
public final class AccountSyncBannerLambda implements j81 {
    /**
     * Selects the branch of d: 0 comes from the trial constructor and 1 from the sync constructor.
     * d treats any value other than 0 as the sync row.
     */
    public final byte kind;
    /**
     * For kind 0 this is the trial end, formatted as "dMMMM" in the title. For kind 1 it is the
     * label's text colour, which d replaces for failed and warning states.
     */
    public final long dateOrColor;
    /**
     * The four Object slots hold different types per kind. d casts them back in constructor order,
     * so swapping an assignment breaks those casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Activity activity;

    /**
     * user may be null. The buy button then shows whenever billing reports available, without
     * refreshing accountState.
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

    public AccountSyncBannerLambda(SyncAction syncAction, long color, String label, Activity activity, App app,
            ga2 navigator) {
        kind = 1;
        this.first = syncAction;
        this.dateOrColor = color;
        this.second = label;
        this.activity = activity;
        this.third = app;
        this.fourth = navigator;
    }

    @Override
    public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        j14 unit = j14.a;
        m7 empty = t90.a;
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
                    s60 rowScope = (s60) scopeArg;
                    b91 composer = (b91) composerArg;
                    int flags = (Integer) changedArg;
                    rowScope.getClass();
                    // The body runs unless composer.R reports it can be skipped; when skipped, U()
                    // keeps the previous output.
                    if (composer.R(flags & 1, (flags & 0x11) != 16)) {
                        n62 modifierCompanion = n62.a;
                        q62 rowPadding = sz3.T(modifierCompanion, 12.0F, 12.0F, 12.0F, 0.0F, 8);
                        z03 rowPolicy = y03.a(new pj(12.0F, true, new ut0((byte) 6)), f8.s, composer, 6);
                        int rowHash = Long.hashCode(composer.T);
                        vk2 rowLocals = composer.l();
                        q62 rowModifier = k12.E(composer, rowPadding);
                        n90.c.getClass();
                        // Each layout node follows the same order: c0, then create (inserting) or
                        // reuse (m0), then set policy, locals, hash and modifier before children.
                        composer.c0();
                        boolean inserting = composer.S;
                        nn1 nodeFactory = iq1.a0;
                        if (inserting) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        c90 setPolicy = f8.G;
                        eh3.i(setPolicy, composer, rowPolicy);
                        c90 setLocals = f8.F;
                        eh3.i(setLocals, composer, rowLocals);
                        Integer rowHashBoxed = rowHash;
                        c90 setHash = f8.H;
                        eh3.i(setHash, composer, rowHashBoxed);
                        eh3.g(composer);
                        c90 setModifier = f8.E;
                        eh3.i(setModifier, composer, rowModifier);
                        hf1.a(ic0.S(), null, null, 0L, composer, 48, 12);
                        zq1 weight = new zq1(1.0F, true);
                        r60 columnPolicy = p60.a(new pj(4.0F, true, new ut0((byte) 6)), f8.v, composer, 6);
                        int columnHash = Long.hashCode(composer.T);
                        vk2 columnLocals = composer.l();
                        q62 columnModifier = k12.E(composer, weight);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        eh3.i(setPolicy, composer, columnPolicy);
                        eh3.i(setLocals, composer, columnLocals);
                        zq2.p(columnHash, composer, setHash, composer);
                        eh3.i(setModifier, composer, columnModifier);
                        String title = mh3.w(R.string.label_trial_expired_on_start,
                                new Object[]{dc0.X("dMMMM", dateOrColor)}, composer);
                        ru0 typography = d04.a;
                        ws3.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((b04) composer.j(typography)).i,
                                composer, 0, 0, 131070);
                        ws3.b(mh3.v(R.string.desc_trial_expired_on_start, composer), null, 0L, 0L, null, 0L, null, 0L,
                                0, false, 0, 0, ((b04) composer.j(typography)).l, composer, 0, 0, 131070);
                        // Closes the text column and then the top row, so the actions row below is
                        // a sibling of the top row, not a child.
                        composer.p(true);
                        composer.p(true);
                        q62 actionsPadding = sz3.T(gd3.a, 4.0F, 0.0F, 12.0F, 4.0F, 2);
                        z03 actionsPolicy = y03.a(new pj(8.0F, true, new ut0((byte) 7)), f8.t, composer, 54);
                        int actionsHash = Long.hashCode(composer.T);
                        vk2 actionsLocals = composer.l();
                        q62 actionsModifier = k12.E(composer, actionsPadding);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        eh3.i(setPolicy, composer, actionsPolicy);
                        eh3.i(setLocals, composer, actionsLocals);
                        zq2.p(actionsHash, composer, setHash, composer);
                        eh3.i(setModifier, composer, actionsModifier);
                        boolean uploaderChanged = composer.h(uploader);
                        Object closeAction = composer.O();
                        // The close handler is rebuilt only when uploader changes or the slot is
                        // empty; otherwise the remembered instance is reused across
                        // recompositions.
                        if (uploaderChanged || closeAction == empty) {
                            ActionHandler reference = new ActionHandler(0, uploader, CloudUploader.class,
                                    "closeTrialBanner", "closeTrialBanner()V", 0, (byte) 19);
                            composer.j0(reference);
                            closeAction = reference;
                        }
                        bo.v((s71) (t81) closeAction, t6.J(modifierCompanion, "trialBannerClose"), false, null, null,
                                null, th0.j, composer, 805306416, 508);
                        // Every path opens one group with Z and closes it with p(false). Hidden
                        // and shown buttons use distinct keys, so their slot contents never mix.
                        buyButton: {
                            if (entitlements.billing.isReady()) {
                                if (user != null) {
                                    accountState.refresh();
                                    SubscriptionDetails subscription = user.subscription;
                                    // ACTIVE or PAST_DUE hides the buy button. A null subscription
                                    // or any other status falls through and shows it.
                                    if ((subscription != null ? subscription.status : null) == SubscriptionStatus.ACTIVE
                                            || (subscription != null ? subscription.status : null)
                                                    == SubscriptionStatus.PAST_DUE) {
                                        // Subscribed users get no buy button.
                                        composer.Z(1710088457);
                                        composer.p(false);
                                        break buyButton;
                                    }
                                    PlanTierCompanion companion = PlanTier.Companion;
                                }
                                composer.Z(1709871271);
                                // | is used, not ||, so both h calls run and record both keys on
                                // every pass.
                                boolean buyChanged = composer.h(activity) | composer.h(entitlements);
                                Object buyAction = composer.O();
                                if (buyChanged || buyAction == empty) {
                                    buyAction = new DownloadFormat(activity, entitlements, (byte) 1);
                                    composer.j0(buyAction);
                                }
                                bo.d((s71) buyAction, t6.J(modifierCompanion, "trialBannerBuy"), false, null, null,
                                        null, null, null, th0.k, composer, 805306416, 508);
                                composer.p(false);
                            } else {
                                composer.Z(1710088457);
                                composer.p(false);
                            }
                        }
                        // Closes the actions row opened before the close button.
                        composer.p(true);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            default:
                {
                    SyncAction syncAction = (SyncAction) first;
                    String label = (String) second;
                    App app = (App) third;
                    ga2 navigator = (ga2) fourth;
                    w31 rowScope = (w31) scopeArg;
                    b91 composer = (b91) composerArg;
                    int flags = (Integer) changedArg;
                    rowScope.getClass();
                    if (composer.R(flags & 1, (flags & 0x11) != 16)) {
                        qt3 textStyle = ((b04) composer.j(d04.a)).k;
                        // Failed and warning states take colour w from the theme; every other
                        // state keeps the constructor colour.
                        boolean failed = syncAction instanceof SyncAction.Failed;
                        if (!failed && !fl1.C(syncAction, SyncWarningState.INSTANCE)) {
                            composer.Z(-1756861561);
                        } else {
                            composer.Z(-1756861913);
                            dateOrColor = ((e60) composer.j(g60.a)).w;
                        }
                        composer.p(false);
                        n62 modifierCompanion = n62.a;
                        ws3.b(label, sz3.T(modifierCompanion, 0.0F, 4.0F, 8.0F, 4.0F, 1), dateOrColor, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064);
                        // Setup shows a sync action. Limit and paused show an action only when
                        // billing is available. Failed shows a details button. Any other state
                        // shows nothing.
                        if (fl1.C(syncAction, SyncAction.Unavailable.INSTANCE)) {
                            composer.Z(-1756856114);
                            boolean changed = composer.h(activity) | composer.h(app);
                            Object onClick = composer.O();
                            if (changed || onClick == empty) {
                                onClick = new ActivityAppLambda(activity, app, (byte) 0);
                                composer.j0(onClick);
                            }
                            bo.v((s71) onClick, t6.J(modifierCompanion, "bookmarksSyncAction"), false, null, null, null,
                                    k12.q, composer, 805306416, 508);
                            composer.p(false);
                        } else if (!fl1.C(syncAction, SyncAction.LimitReached.INSTANCE)
                                && !fl1.C(syncAction, SyncAction.Paused.INSTANCE)) {
                            if (failed) {
                                composer.Z(-1756836633);
                                // The navigator key is compared with f while the other handlers
                                // use h.
                                boolean navigatorChanged = composer.f(navigator);
                                Object onClick = composer.O();
                                if (navigatorChanged || onClick == empty) {
                                    onClick = new CapturedValueLambda(navigator, (byte) 10);
                                    composer.j0(onClick);
                                }
                                bo.v((s71) onClick, t6.J(modifierCompanion, "bookmarksSyncDetails"), false, null, null,
                                        null, k12.s, composer, 805306416, 508);
                                composer.p(false);
                            } else {
                                composer.Z(-1756829722);
                                composer.p(false);
                            }
                        } else {
                            composer.Z(-1756847171);
                            if (app.getPurchases().billing.isReady()) {
                                composer.Z(1372339457);
                                boolean changed = composer.h(activity) | composer.h(app);
                                Object onClick = composer.O();
                                if (changed || onClick == empty) {
                                    onClick = new ActivityAppLambda(activity, app, (byte) 1);
                                    composer.j0(onClick);
                                }
                                bo.v((s71) onClick, t6.J(modifierCompanion, "bookmarksSyncAction"), false, null, null,
                                        null, k12.r, composer, 805306416, 508);
                                composer.p(false);
                            } else {
                                composer.Z(1372584512);
                                composer.p(false);
                            }
                            // Closes the outer limit/paused group after the inner billing group.
                            composer.p(false);
                        }
                    } else {
                        composer.U();
                    }
                    return unit;
                }
        }
    }
}
