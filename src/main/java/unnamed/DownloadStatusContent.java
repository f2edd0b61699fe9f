package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Body of a collapsible download row. It holds the expanded flag, the download to show, the
 * context, the show-error state and the navigation callback, and draws them into the composer
 * passed to d.
 */
public final class DownloadStatusContent implements j81 {
    public final boolean $expanded;
    public final Channel2 $download;
    public final Context $context;
    public final ga2 $showError$delegate;
    public final u71 $onNavigate;

    public DownloadStatusContent(boolean $expanded, Channel2 $download, Context $context, ga2 $showError$delegate, u71 $onNavigate) {
        this.$expanded = $expanded;
        this.$download = $download;
        this.$context = $context;
        this.$showError$delegate = $showError$delegate;
        this.$onNavigate = $onNavigate;
    }

    /**
     * The three arguments arrive untyped and are cast to s60, b91 and Integer. A null changedArg
     * fails on unboxing. The whole body is skipped when composer.R rejects the change flags, e.g.
     * changed = 0x10 gives (changed & 0x11) == 16. In that case composer.U() runs instead.
     */
    @Override
    public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
        Channel2 download = this.$download;
        String errorCode = download.errorCode;
        DownloadStatus status = download.status;
        s60 scope = (s60) scopeArg;
        b91 composer = (b91) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (composer.R(changed & 1, (changed & 0x11) != 16)) {
            n62 modifierCompanion = n62.a;
            q62 paddedModifier = sz3.P(modifierCompanion, 12.0F);
            z03 rowPolicy = y03.a(new pj(12.0F, true, new ut0((byte) 6)), f8.s, composer, 6);
            // The key hash is read before the row node is opened. It is written into the node
            // together with the policy, locals and modifier.
            int rowKeyHash = Long.hashCode(composer.T);
            vk2 rowLocals = composer.l();
            q62 rowModifier = k12.E(composer, paddedModifier);
            n90.c.getClass();
            composer.c0();
            boolean inserting = composer.S;
            nn1 nodeFactory = iq1.a0;
            // Inserting creates a new node through nodeFactory. Otherwise the existing node is
            // reused. The column below repeats the same choice.
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            c90 setMeasurePolicy = f8.G;
            eh3.i(setMeasurePolicy, composer, rowPolicy);
            c90 setLocals = f8.F;
            eh3.i(setLocals, composer, rowLocals);
            Integer rowKeyHashBoxed = rowKeyHash;
            c90 setKeyHash = f8.H;
            eh3.i(setKeyHash, composer, rowKeyHashBoxed);
            eh3.g(composer);
            c90 setModifier = f8.E;
            eh3.i(setModifier, composer, rowModifier);
            boolean expanded = this.$expanded;
            // Expanded rows use the qa0.s() icon tinted with colour w. Collapsed rows use sz3.C()
            // tinted with colour a.
            yf1 icon = expanded ? qa0.s() : sz3.C();
            long iconTint;
            if (expanded) {
                // Every composer.Z(key) is closed by a composer.p(false), and both branches open a
                // group with its own key. This keeps the group structure identical whichever
                // branch runs.
                composer.Z(-1649846206);
                iconTint = ((e60) composer.j(g60.a)).w;
            } else {
                composer.Z(-1649845020);
                iconTint = ((e60) composer.j(g60.a)).a;
            }
            composer.p(false);
            hf1.a(icon, null, null, iconTint, composer, 48, 4);
            zq1 weightModifier = new zq1(1.0F, true);
            r60 columnPolicy = p60.a(new pj(4.0F, true, new ut0((byte) 6)), f8.v, composer, 6);
            int columnKeyHash = Long.hashCode(composer.T);
            vk2 columnLocals = composer.l();
            q62 columnModifier = k12.E(composer, weightModifier);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            eh3.i(setMeasurePolicy, composer, columnPolicy);
            eh3.i(setLocals, composer, columnLocals);
            zq2.p(columnKeyHash, composer, setKeyHash, composer);
            eh3.i(setModifier, composer, columnModifier);
            ws3.b(download.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((b04) composer.j(d04.a)).i, composer, 0, 0, 131070);
            // Blank info parts are dropped and the rest are joined with " · ". For example, "720p"
            // and "  " give "720p". If both are blank, the list becomes null and no info line is
            // drawn.
            ArrayList infoParts = vt.y(new String[]{download.infoPrimary, download.infoSecondary});
            ArrayList nonBlankParts = new ArrayList<>();
            int partCount = infoParts.size();
            int index = 0;
            while (index < partCount) {
                Object part = infoParts.get(index);
                index++;
                if (!gk3.H((String) part)) {
                    nonBlankParts.add(part);
                }
            }
            if (nonBlankParts.isEmpty()) {
                nonBlankParts = null;
            }
            if (nonBlankParts == null) {
                composer.Z(124998194);
                composer.p(false);
            } else {
                composer.Z(124998195);
                String infoLine = r50.d0(nonBlankParts, " \u00b7 ", null, null, null, 62);
                qt3 infoStyle = ((b04) composer.j(d04.a)).l;
                ws3.b(infoLine, null, ((e60) composer.j(g60.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, infoStyle, composer, 0, 0, 131066);
                composer.p(false);
            }
            boolean active = status.isActive();
            m7 emptyMarker = t90.a;
            // The action button is shown only while the status is active or PAUSED.
            if (!active && status != DownloadStatus.PAUSED) {
                composer.Z(125402683);
                composer.p(false);
            } else {
                composer.Z(125251806);
                boolean downloadChanged = composer.h(download);
                Object buttonAction = composer.O();
                // The action is rebuilt when the download changed or the slot is still empty.
                // Otherwise the stored instance is reused.
                if (downloadChanged || buttonAction == emptyMarker) {
                    buttonAction = new FetchEffect(download, (byte) 0);
                    composer.j0(buttonAction);
                }
                ws2.b((s71) buttonAction, gd3.a, 0L, 0L, 0, 0.0F, null, composer, 48, 124);
                composer.p(false);
            }
            // The locale tag is lowercased with Locale.ROOT so the result does not depend on
            // locale case rules. It is then split on '-' and '_'. For example, "ru-RU" becomes
            // "ru-ru" and splits into "ru" and "ru". Only a match with "ru" selects Language.RU;
            // any other tag, or a null one, falls back to EN.
            String languageTag = Locale.getDefault().toLanguageTag();
            String languageCode;
            if (languageTag != null) {
                String lowerTag = languageTag.toLowerCase(Locale.ROOT);
                lowerTag.getClass();
                languageCode = (String) r50.Z(gk3.P(lowerTag, new char[]{'-', '_'}));
            } else {
                languageCode = null;
            }
            Language language;
            if (fl1.C(languageCode, "ru")) {
                language = Language.RU;
            } else {
                language = Language.EN;
            }
            String statusText;
            // In every case, language ordinal 0 takes the English text and ordinal 1 the escaped
            // text. Any other ordinal, like an unlisted status ordinal, calls ry0.g() and returns
            // null.
            switch (status.ordinal()) {
                case 0:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u0412 \u043e\u0447\u0435\u0440\u0435\u0434\u0438 \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435";
                                break;
                            }
                            ry0.g();
                            return null;
                        }
                        statusText = "Queued on the server";
                        break;
                    }
                case 1:
                case 2:
                case 3:
                case 8:
                    {
                        // Progress is clamped to [0, 1] and then truncated to a whole percent. For
                        // example, 0.456 gives 45, 1.3 gives 100 and -0.2 gives 0.
                        int percent = (int) (ic0.C(download.progress, 0.0, 1.0) * 100.0);
                        int ordinal = language.ordinal();
                        String prefix;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                ry0.g();
                                return null;
                            }
                            prefix = "\u0421\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u0432 \u043e\u0431\u043b\u0430\u043a\u043e: ";
                        } else {
                            prefix = "Downloading to the cloud: ";
                        }
                        statusText = f02.f(percent, prefix, "%");
                        break;
                    }
                case 4:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u041f\u0440\u0438\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043e \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435";
                                break;
                            }
                            ry0.g();
                            return null;
                        }
                        statusText = "Paused on the server";
                        break;
                    }
                case 5:
                    {
                        // The order of checks matters here. Cloud full wins over the
                        // site_unreachable text, and both win over the generic message.
                        if (download.isCloudFull()) {
                            int ordinal = language.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    statusText = "\u041e\u0431\u043b\u0430\u043a\u043e \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e";
                                    break;
                                }
                                ry0.g();
                                return null;
                            }
                            statusText = "The cloud is full";
                            break;
                        }
                        if (status == DownloadStatus.FAILED && fl1.C(errorCode, "site_unreachable")) {
                            int ordinal = language.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    statusText = "\u0421\u0435\u0440\u0432\u0435\u0440 Video Tracker \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u044d\u0442\u043e\u0442 \u0441\u0430\u0439\u0442 \u2014 \u043e\u043d \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0438\u0437 \u0441\u0442\u0440\u0430\u043d\u044b \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u0421\u043a\u0430\u0447\u0430\u0439\u0442\u0435 \u0432\u0438\u0434\u0435\u043e \u043d\u0430 \u044d\u0442\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435.";
                                    break;
                                }
                                ry0.g();
                                return null;
                            }
                            statusText = "The Video Tracker server cannot open this site \u2014 it is not reachable from the server's country. Download the video on this device.";
                            break;
                        }
                        String errorMessage = download.errorMessage;
                        String trimmedMessage;
                        if (errorMessage != null) {
                            trimmedMessage = gk3.X(errorMessage).toString();
                        } else {
                            trimmedMessage = null;
                        }
                        // A null error message becomes empty, so the text then ends with the bare
                        // ": " prefix.
                        if (trimmedMessage == null) {
                            trimmedMessage = "";
                        }
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u041d\u0435 \u0441\u043a\u0430\u0447\u0430\u043d\u043e \u0432 \u043e\u0431\u043b\u0430\u043a\u043e: "
                                        .concat(trimmedMessage);
                                break;
                            }
                            ry0.g();
                            return null;
                        }
                        statusText = "Not downloaded to the cloud: ".concat(trimmedMessage);
                        break;
                    }
                case 6:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u0421\u043a\u0430\u0447\u0438\u0432\u0430\u043d\u0438\u0435 \u0432 \u043e\u0431\u043b\u0430\u043a\u043e \u043e\u0442\u043c\u0435\u043d\u0435\u043d\u043e";
                                break;
                            }
                            ry0.g();
                            return null;
                        }
                        statusText = "Download to the cloud cancelled";
                        break;
                    }
                case 7:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u0412 \u043e\u0431\u043b\u0430\u043a\u0435";
                                break;
                            }
                            ry0.g();
                            return null;
                        }
                        statusText = "In the cloud";
                        break;
                    }
                default:
                    ry0.g();
                    return null;
            }
            ru0 typographyLocal = d04.a;
            qt3 statusStyle = ((b04) composer.j(typographyLocal)).l;
            long statusColor;
            ru0 colorLocal;
            // colorLocal is set to g60.a in both branches. The cloud-full hint below also reads
            // from it.
            if (expanded) {
                composer.Z(-827233524);
                colorLocal = g60.a;
                statusColor = ((e60) composer.j(colorLocal)).w;
            } else {
                composer.Z(-827232329);
                colorLocal = g60.a;
                statusColor = ((e60) composer.j(colorLocal)).s;
            }
            composer.p(false);
            ws3.b(statusText, t6.J(modifierCompanion, "fetchStatus"), statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 48, 0, 131064);
            if (download.isCloudFull()) {
                composer.Z(125709304);
                String cloudFullHint = mh3.v(2131820780, composer);
                qt3 hintStyle = ((b04) composer.j(typographyLocal)).l;
                ws3.b(cloudFullHint, null, ((e60) composer.j(colorLocal)).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066);
            } else {
                composer.Z(125835195);
            }
            composer.p(false);
            if (expanded) {
                composer.Z(-827221742);
                String errorDetails = download.errorDetails;
                // Null or blank details count as absent, and then no toggle is drawn.
                if (errorDetails == null || gk3.H(errorDetails)) {
                    errorDetails = null;
                }
                if (errorDetails == null) {
                    composer.Z(125929775);
                    composer.p(false);
                } else {
                    composer.Z(125929776);
                    Object toggleAction = composer.O();
                    ga2 showError = this.$showError$delegate;
                    // This action depends only on the show-error delegate and is never keyed on
                    // inputs. It is therefore built once per slot.
                    if (toggleAction == emptyMarker) {
                        toggleAction = new ErrorDialogAction(showError, (byte) 23);
                        composer.j0(toggleAction);
                    }
                    bo.v((s71) toggleAction, null, false, null, null, null, bo.A, composer, 805306374, 510);
                    if ((Boolean) showError.getValue()) {
                        composer.Z(-1776124542);
                        qt3 detailsStyle = ((b04) composer.j(typographyLocal)).l;
                        ws3.b(errorDetails, null, 0L, 0L, lo3.c, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 130942);
                        Context context = this.$context;
                        // The non-short-circuit | makes all three inputs get checked on every
                        // pass. With ||, the later checks would be skipped as soon as an earlier
                        // one reported a change.
                        boolean inputsChanged = composer.h(context) | composer.h(download) | composer.f(errorDetails);
                        Object detailsAction = composer.O();
                        if (inputsChanged || detailsAction == emptyMarker) {
                            detailsAction = new TaskRunner(context, download, errorDetails, (byte) 13);
                            composer.j0(detailsAction);
                        }
                        bo.v((s71) detailsAction, null, false, null, null, null, bo.B, composer, 805306368, 510);
                        composer.p(false);
                    } else {
                        composer.Z(-1775742064);
                        composer.p(false);
                    }
                    composer.p(false);
                }
                composer.p(false);
            } else {
                composer.Z(126493883);
                composer.p(false);
            }
            // These conditions are the exact opposite of the two cases with their own status text,
            // so the effect runs only when the row is expanded and shows neither of them.
            if (expanded && !download.isCloudFull() && (status != DownloadStatus.FAILED || !fl1.C(errorCode, "site_unreachable"))) {
                composer.Z(-827196694);
                UrlRedactor redactor = UrlRedactor.instance;
                // The key includes both the id and the url, so a change to either one gives a
                // different key.
                String fetchKey = "fetch:" + download.id + ":" + download.url;
                boolean downloadChanged = composer.h(download);
                Object fetchAction = composer.O();
                if (downloadChanged || fetchAction == emptyMarker) {
                    fetchAction = new FetchEffect(download, (byte) 1);
                    composer.j0(fetchAction);
                }
                jb4.f(fetchKey, (s71) fetchAction, null, composer, 0);
            } else {
                composer.Z(126770651);
            }
            composer.p(false);
            dc0.a(null, null, null, null, 0, 0, t6.H(765249090, new ComposeContentLambda(download, this.$onNavigate, (byte) 5), composer), composer, 1572864, 63);
            // These two p(true) calls close the column and then the row node opened above. Both
            // must stay, and in this order.
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        return j14.a;
    }
}
