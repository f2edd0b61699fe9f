/*
 * Runs one of several small coroutine blocks over two captured objects, chosen by a kind number
 * fixed at construction. The blocks cover app chores: opening a sign-in page in a custom tab,
 * showing a toast, starting an update install, copying Compose state, loading a queued URL into a
 * WebView, collecting WebView cookies for a capture, turning yt-dlp JSON into video candidates,
 * deleting a download job, switching the main section, reporting that payment is unavailable,
 * writing settings into DataStore preferences, and counting inactive jobs. The coroutine machinery
 * first calls create to get a fresh copy bound to a continuation, then calls invokeSuspend, which
 * dispatches on the kind; invoke does both steps at once. No shown block suspends, so each one
 * finishes within a single invokeSuspend call and returns either Unit or a computed list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import dev.pridara.videodownloader.MainActivity;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

import sun.misc.Unsafe;

/**
 * Each kind's data travels in two positional slots, receiver and capture. create reads them back
 * with the casts its kind expects, and so does invokeSuspend. A value stored in the wrong slot for
 * its kind fails with a ClassCastException on the next create.
 */
public final class BackgroundJob extends SuspendLambda2 implements EffectBlock {
    /**
     * Selects which case runs in invoke, create and invokeSuspend; it is final, so a copy made by
     * create runs the same block as the original.
     */
    public final byte caseIndex;
    /**
     * Second captured object; create passes the same reference to every copy, so copies share it
     * rather than duplicating it.
     */
    public final Object capture;
    /**
     * First captured object, or for kinds 6 and 16 the argument handed to create (a CoroutineScope
     * or a MutablePreferences); it is not final because create assigns it after construction for
     * those kinds.
     */
    public Object receiver;

    /**
     * Builds kind 15, storing the PurchaseManager as capture and the Activity as receiver; the
     * arity 2 passed to the superclass matches the two arguments invoke takes.
     */
    public BackgroundJob(PurchaseManager syncHost, Activity activity, Continuation completion) {
        super(2, completion);
        this.caseIndex = 15;
        this.capture = syncHost;
        this.receiver = activity;
    }

    /**
     * Leaves receiver null; create uses this form for kinds whose receiver is set afterwards from
     * create's own argument.
     */
    public BackgroundJob(Object capture, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.capture = capture;
    }

    /**
     * General form: receiver and capture are stored exactly as given, and the kind byte picks the
     * block they feed.
     */
    public BackgroundJob(Object receiver, Object capture, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.capture = capture;
    }

    /**
     * Two-argument entry point: obj is the scope (or, for kind 16, the preferences being edited)
     * and obj2 the continuation; it builds a fresh copy through create and runs it at once. Kinds
     * 6, 7, 8 and 11 return whatever invokeSuspend returns; every other kind discards that value
     * and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passed as the starting result, so throwOnFailure at the top of each block sees no
        // failure and lets the block run.
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 1:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 2:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 3:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 4:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 5:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 6:
                // The cookie list that kind 6 builds goes back to the caller here.
                return ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 7:
                // The VideoCandidate list that kind 7 builds is returned here.
                return ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 8:
                return ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            /* Out of the build: kind 9 copies a library predicate whose types Sized and SizedItem are not identified.
            case 9:
                return ((BackgroundJob) create((Continuation) obj2, (Sized) obj)).invokeSuspend(unit);
            */
            case 10:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 11:
                return ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 12:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 13:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 14:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 15:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            // Kind 16 is handed the MutablePreferences being edited instead of a scope; create
            // stores it as receiver so the block can write into it.
            case 16:
                ((BackgroundJob) create((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(unit);
                return unit;
            case 17:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            // Unmatched kinds take the same path as the Unit-returning cases above.
            default:
                ((BackgroundJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Makes a new instance of the same kind, copying receiver and capture with that kind's types,
     * so each run gets its own continuation. Only kinds 6 and 16 keep obj, storing it as receiver;
     * every other kind ignores it.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.caseIndex) {
            case 0:
                // These casts throw ClassCastException right away if a slot holds the wrong type
                // for this kind, before any block code runs.
                return new BackgroundJob((Activity) this.receiver, (PendingSignIn) this.capture, continuation, (byte) 0);
            case 1:
                return new BackgroundJob((CloudUploader) this.receiver, (String) this.capture, continuation, (byte) 1);
            case 2:
                return new BackgroundJob((UpdateManager) this.receiver, (AppVersionInfo) this.capture, continuation, (byte) 2);
            case 3:
                return new BackgroundJob((MutableState) this.receiver, (MutableState) this.capture, continuation, (byte) 3);
            case 4:
                return new BackgroundJob((BrowserViewModel) this.receiver, (WebView) this.capture, continuation, (byte) 4);
            case 5:
                return new BackgroundJob((CaptureTimer) this.receiver, (MutableState) this.capture, continuation, (byte) 5);
            case 6: {
                // The scope passed to create becomes receiver; the RemoteJob stays in capture.
                BackgroundJob backgroundJob = new BackgroundJob((RemoteJob) this.capture, continuation, (byte) 6);
                backgroundJob.receiver = obj;
                return backgroundJob;
            }
            case 7:
                return new BackgroundJob((JsonObject) this.receiver, (String) this.capture, continuation, (byte) 7);
            /* Out of the build: kind 8 copies a library block (a job swapped through an AtomicReference) whose types Holder, MediaSniffTask and Job3 are not identified.
            case 8: {
                BackgroundJob holderJob = new BackgroundJob((Holder) this.capture, continuation, (byte) 8);
                holderJob.receiver = obj;
                return holderJob;
            }
            */
            /* Out of the build: kind 9 copies a library predicate whose types Sized and SizedItem are not identified.
            case 9: {
                BackgroundJob sizedJob = new BackgroundJob((Sized) this.capture, continuation, (byte) 9);
                sizedJob.receiver = obj;
                return sizedJob;
            }
            */
            case 10:
                return new BackgroundJob((ViewScope) this.receiver, (String) this.capture, continuation, (byte) 10);
            /* Out of the build: kind 11 copies kotlinx-coroutines' runInterruptible, whose ThreadState is private; kind 12 copies
               androidx lifecycle's LifecycleCoroutineScopeImpl.register block, which the real library runs itself.
            case 11: {
                BackgroundJob runnerJob = new BackgroundJob((TaskRunner) this.capture, continuation, (byte) 11);
                runnerJob.receiver = obj;
                return runnerJob;
            }
            case 12: {
                BackgroundJob lifecycleJob = new BackgroundJob((LifecycleHolder) this.capture, continuation, (byte) 12);
                lifecycleJob.receiver = obj;
                return lifecycleJob;
            }
            */
            case 13:
                return new BackgroundJob((String) this.receiver, (MutableState) this.capture, continuation, (byte) 13);
            case 14:
                return new BackgroundJob((BlockInfo) this.receiver, (MainActivity) this.capture, continuation, (byte) 14);
            case 15:
                // Goes through the kind-15 constructor, which takes the PurchaseManager first and
                // the Activity second, the reverse of the general form's slot order.
                return new BackgroundJob((PurchaseManager) this.capture, (Activity) this.receiver, continuation);
            case 16: {
                // receiver becomes the preferences object being edited; the FetchResponse stays in
                // capture.
                BackgroundJob settingsJob = new BackgroundJob((FetchResponse) this.capture, continuation, (byte) 16);
                settingsJob.receiver = obj;
                return settingsJob;
            }
            /* Out of the build: kind 17 copies material3's SwipeToDismissBox effect, whose anchored-drag state is internal.
            case 17:
                return new BackgroundJob((DragHolder) this.receiver, (BoxWriter) this.capture, continuation, (byte) 17);
            */
            default:
                // Every kind without its own case here is rebuilt as kind 18, which the default
                // branch of invokeSuspend runs.
                return new BackgroundJob((MutableState) this.receiver, (MutableIntState) this.capture, continuation, (byte) 18);
        }
    }

    /**
     * Runs the block for caseIndex to completion and returns its value: Unit for most kinds, a
     * cookie list for kind 6 and a candidate list for kind 7. Every block calls throwOnFailure on
     * obj, so a failed prior result is rethrown instead of being treated as a value.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // Any throwable from a block passes through the catch at the end without being wrapped.
        try {
            byte index = this.caseIndex;
            Unit unit = Unit.INSTANCE;
            switch (index) {
                case 0: {
                    // Opens the PendingSignIn URL in a Custom Tab that shows the page title in its
                    // toolbar.
                    ResultKt.throwOnFailure(obj);
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setShowTitle(true);
                    CustomTabsIntent build = intentBuilder.build();
                    Activity activity = (Activity) this.receiver;
                    Uri parse = Uri.parse(((PendingSignIn) this.capture).getUrl());
                    // Throws NullPointerException if parse returned null, before the intent is
                    // touched.
                    parse.getClass();
                    Intent intent = (Intent) build.intent;
                    intent.setData(parse);
                    // Passes the builder's start-animation bundle along so any enter animation it
                    // set up is applied.
                    activity.startActivity(intent, build.startAnimationBundle);
                    return unit;
                }
                case 1:
                    ResultKt.throwOnFailure(obj);
                    // The flag 1 is Toast.LENGTH_LONG; the CloudUploader's app object serves as
                    // the toast's context and the captured string is the text.
                    Toast.makeText(((CloudUploader) this.receiver).getApp(), (String) this.capture, 1).show();
                    return unit;
                case 2: {
                    ResultKt.throwOnFailure(obj);
                    UpdateManager updateManager = (UpdateManager) this.receiver;
                    // Starts installing the captured version, passing false and the manager's
                    // pendingUpdate field through unchanged.
                    updateManager.getInstaller().start((AppVersionInfo) this.capture, false, updateManager.pendingUpdate);
                    return unit;
                }
                case 3: {
                    ResultKt.throwOnFailure(obj);
                    // Copies the receiver state's string into the capture state; a null value
                    // leaves the target holding its old value instead of clearing it.
                    String value = (String) ((MutableState) this.receiver).getValue();
                    if (value != null) {
                        ((MutableState) this.capture).setValue(value);
                    }
                    return unit;
                }
                case 4: {
                    ResultKt.throwOnFailure(obj);
                    // Takes the queued URL out of pendingLoad so it loads once.
                    Flow2 pendingLoad = ((BrowserViewModel) this.receiver).pendingLoad;
                    String pendingUrl = (String) pendingLoad.getValue();
                    if (pendingUrl != null) {
                        WebView webView = (WebView) this.capture;
                        // The slot is cleared before loadUrl, so a later run of this block, or any
                        // other reader of pendingLoad, finds nothing left to load.
                        pendingLoad.set(null);
                        webView.loadUrl(pendingUrl);
                    }
                    return unit;
                }
                case 5:
                    ResultKt.throwOnFailure(obj);
                    ((CaptureTimer) this.receiver).mark(SystemClock.uptimeMillis());
                    ((MutableState) this.capture).setValue(Boolean.TRUE);
                    return unit;
                case 6: {
                    // Builds the cookie list for a capture. It gathers the http(s) URLs tied to
                    // the capture, asks the WebView CookieManager for each one, and splits the
                    // headers into one CloudFetchCookie per domain and name.
                    CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                    ResultKt.throwOnFailure(obj);
                    RemoteJob pageCaptureInfo = (RemoteJob) this.capture;
                    // Empty collection used in place of a null track list, and as the host URL
                    // list unless the condition further down replaces it.
                    Collection extraUrls = EmptyResult.EMPTY;
                    String referer = pageCaptureInfo.getSourceUrl();
                    Collection links = pageCaptureInfo.getAudioTracks();
                    Collection extraLinks = pageCaptureInfo.getSubtitles();
                    // Audio tracks come first, then subtitles, with a null list read as empty; the
                    // loop below keeps only non-null url fields.
                    List tracks = ListUtils.plus(links == null ? extraUrls : links, extraLinks == null ? extraUrls : extraLinks);
                    ArrayList trackUrls = new ArrayList();
                    int trackCount = tracks.size();
                    int trackIndex = 0;
                    while (trackIndex < trackCount) {
                        Object track = tracks.get(trackIndex);
                        trackIndex++;
                        String trackUrl = ((CloudFetchTrack) track).url;
                        if (trackUrl != null) {
                            trackUrls.add(trackUrl);
                        }
                    }
                    // Candidate order is page URL, source URL, audio URL, then track URLs. This
                    // order decides which value wins when two URLs give the same cookie, because
                    // the map below keeps the first one it sees.
                    List candidates = ListUtils.plus(CollectionFactory.listOfElements(new String[]{pageCaptureInfo.getPageUrl(), referer, pageCaptureInfo.getAudioUrl()}), trackUrls);
                    ArrayList httpUrls = new ArrayList();
                    int candidateCount = candidates.size();
                    int candidateIndex = 0;
                    while (candidateIndex < candidateCount) {
                        Object candidate = candidates.get(candidateIndex);
                        candidateIndex++;
                        String candidateUrl = (String) candidate;
                        if (StringMatcher.startsWith(candidateUrl, "http://", false) || StringMatcher.startsWith(candidateUrl, "https://", false)) {
                            httpUrls.add(candidate);
                        }
                    }
                    if (FlowUtils.applyCallback(pageCaptureInfo.getKind(), "")) {
                        Iterable hosts = DomainUtils.hostVariants(referer);
                        ArrayList hostUrls = new ArrayList(CollectionUtils.collectionSizeOrDefault(hosts, 10));
                        extraUrls = hostUrls;
                        Iterator hostIterator = hosts.iterator();
                        while (hostIterator.hasNext()) {
                            hostUrls.add("https://" + ((String) hostIterator.next()) + "/");
                        }
                    }
                    // Duplicate URLs are removed before querying, so CookieManager is asked once
                    // per URL.
                    Iterable distinctUrls = ListUtils.distinct(ListUtils.plus(httpUrls, extraUrls));
                    ArrayList urlCookies = new ArrayList(CollectionUtils.collectionSizeOrDefault(distinctUrls, 10));
                    for (String url : (Iterable<String>) distinctUrls) {
                        Object cookie;
                        try {
                            // getCookie returns the Cookie header string for the URL, or null when
                            // none apply. A thrown error is caught and turned into a null entry,
                            // so one bad URL does not stop the rest.
                            cookie = CookieManager.getInstance().getCookie(url);
                        } catch (Throwable th) {
                            cookie = new ErrorResult(th);
                        }
                        // Pairs each URL with its header, or with null when the lookup failed.
                        urlCookies.add(new NamedFile(url, cookie instanceof ErrorResult ? null : cookie));
                    }
                    LinkedHashMap cookies = new LinkedHashMap();
                    int pairCount = urlCookies.size();
                    int pairIndex = 0;
                    while (pairIndex < pairCount) {
                        Object item = urlCookies.get(pairIndex);
                        pairIndex++;
                        NamedFile pair = (NamedFile) item;
                        String pageUrl = (String) pair.name;
                        String cookieHeader = (String) pair.value;
                        // Missing or blank headers are skipped, as are URLs that fail to parse or
                        // have no host.
                        if (cookieHeader != null && !StringUtils.isBlank(cookieHeader)) {
                            Object parsed;
                            try {
                                parsed = new URI(pageUrl);
                            } catch (Throwable th) {
                                parsed = new ErrorResult(th);
                            }
                            if (parsed instanceof ErrorResult) {
                                parsed = null;
                            }
                            URI uri = (URI) parsed;
                            if (uri != null) {
                                String host = uri.getHost();
                                if (host != null) {
                                    // The host is lowercased with Locale.ROOT so the domain key
                                    // does not depend on the device locale; an empty host is
                                    // dropped.
                                    String domain = host.toLowerCase(Locale.ROOT);
                                    domain.getClass();
                                    if (domain.length() <= 0) {
                                        domain = null;
                                    }
                                    if (domain != null) {
                                        // secure is true for an https URL in any letter case.
                                        boolean secure = StringMatcher.equalsIgnoreCase(uri.getScheme(), "https");
                                        // The header is split on ';'. For example, "a=1; b=x=y"
                                        // yields a=1 and b=x=y: only the first '=' separates name
                                        // from value, and both sides are trimmed.
                                        for (String part : (List<String>) StringUtils.split(cookieHeader, new char[]{';'})) {
                                            int separator = StringUtils.indexOf(part, '=', 0, 6);
                                            // A part with no '=' (index -1) or starting with '='
                                            // (index 0) has no name and is ignored.
                                            if (separator > 0) {
                                                String cookieName = StringUtils.trim(part.substring(0, separator)).toString();
                                                String cookieValue = StringUtils.trim(part.substring(separator + 1)).toString();
                                                if (cookieName.length() != 0) {
                                                    // Keyed by domain and name, so the first URL that
                                                    // yields a given pair keeps its value and later
                                                    // duplicates are ignored.
                                                    cookies.putIfAbsent(new NamedFile(domain, cookieName), new CloudFetchCookie(cookieName, cookieValue, domain, secure));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Collection values = cookies.values();
                    values.getClass();
                    // Cookies come back in the order they were first seen.
                    return ListUtils.toList((Iterable) values);
                }
                case 7: {
                    // Turns yt-dlp JSON into VideoCandidate objects, at most one per entry. Every
                    // candidate carries the referer as its only request header.
                    ResultKt.throwOnFailure(obj);
                    List defaults = ManifestUtils.defaults;
                    JsonObject info = (JsonObject) this.receiver;
                    String referer = (String) this.capture;
                    Map headers = Collections.singletonMap("referer", referer);
                    headers.getClass();
                    // The label language comes from the device locale. "ru-RU" lowercases and
                    // splits to "ru" and selects Language.RU; "en_US" gives "en", and any code
                    // other than ru selects Language.EN.
                    String languageTag = Locale.getDefault().toLanguageTag();
                    String languageCode;
                    if (languageTag != null) {
                        String lowerTag = languageTag.toLowerCase(Locale.ROOT);
                        lowerTag.getClass();
                        languageCode = (String) ListUtils.first(StringUtils.split(lowerTag, new char[]{'-', '_'}));
                    } else {
                        languageCode = null;
                    }
                    Language language = FlowUtils.applyCallback(languageCode, "ru") ? Language.RU : Language.EN;
                    List empty = Collections.emptyList();
                    // Items in entries that are not JSON objects are skipped.
                    Object entriesValue = info.get("entries");
                    JsonArray entriesArray = entriesValue instanceof JsonArray ? (JsonArray) entriesValue : null;
                    Collection entries;
                    if (entriesArray != null) {
                        ArrayList entryList = new ArrayList();
                        entries = entryList;
                        for (JsonElement element : (List<JsonElement>) entriesArray) {
                            JsonObject entryObject = element instanceof JsonObject ? (JsonObject) element : null;
                            if (entryObject != null) {
                                entryList.add(entryObject);
                            }
                        }
                    } else {
                        entries = null;
                    }
                    // a single video is its own only entry; an empty playlist has none
                    if (entries == null || entries.isEmpty()) {
                        if (FlowUtils.applyCallback(ManifestUtils.getString(info, "_type"), "playlist")) {
                            entries = empty;
                        } else {
                            // In this case info itself holds the formats and title, so the same
                            // per-entry parsing below applies to it.
                            entries = CollectionFactory.listOf(info);
                        }
                    }
                    ArrayList results = new ArrayList();
                    // Each entry is parsed into YtDlpFormat records and then into one candidate,
                    // or into none.
                    for (JsonObject entry : (Collection<JsonObject>) entries) {
                        Object formatsValue = entry.get("formats");
                        JsonArray formatsArray = formatsValue instanceof JsonArray ? (JsonArray) formatsValue : null;
                        List formats;
                        if (formatsArray != null) {
                            ArrayList formatList = new ArrayList();
                            formats = formatList;
                            for (JsonElement element : (List<JsonElement>) formatsArray) {
                                JsonObject formatJson = element instanceof JsonObject ? (JsonObject) element : null;
                                YtDlpFormat format;
                                if (formatJson != null) {
                                    String formatId = ManifestUtils.getString(formatJson, "format_id");
                                    // Formats without a format_id are dropped.
                                    if (formatId == null) {
                                        format = null;
                                    } else {
                                        Object flagValue = formatJson.get("");
                                        JsonPrimitive flagPrimitive = flagValue instanceof JsonPrimitive ? (JsonPrimitive) flagValue : null;
                                        boolean isProtected;
                                        if (flagPrimitive != null) {
                                            Boolean flag = JsonElementKt.getBooleanOrNull(flagPrimitive);
                                            // The flag is true for JSON true or the string
                                            // "maybe"; false, numbers, other strings and an absent
                                            // key all give false.
                                            isProtected = flag != null ? flag.booleanValue() : flagPrimitive.isString() && FlowUtils.applyCallback(flagPrimitive.getContent(), "maybe");
                                        } else {
                                            isProtected = false;
                                        }
                                        String label = ManifestUtils.getString(formatJson, "");
                                        Integer width = ManifestUtils.getInt(formatJson, "width");
                                        Integer height = ManifestUtils.getInt(formatJson, "height");
                                        String vcodec = ManifestUtils.getString(formatJson, "vcodec");
                                        String acodec = ManifestUtils.getString(formatJson, "acodec");
                                        Double bitrate = ManifestUtils.getDouble(formatJson, "");
                                        Double size = ManifestUtils.getDouble(formatJson, "filesize");
                                        // Falls back to filesize_approx when the exact size is
                                        // absent.
                                        if (size == null) {
                                            size = ManifestUtils.getDouble(formatJson, "filesize_approx");
                                        }
                                        // Truncated to a whole number, e.g. 1048576.7 becomes
                                        // 1048576.
                                        Long filesize = size != null ? Long.valueOf((long) size.doubleValue()) : null;
                                        String url = ManifestUtils.getString(formatJson, "url");
                                        String rawLanguage = ManifestUtils.getString(formatJson, "language");
                                        String formatLanguage;
                                        // Blank language tags become null, so they are not counted
                                        // as languages later.
                                        if (rawLanguage == null || (formatLanguage = StringUtils.trim(rawLanguage).toString()) == null
                                                || formatLanguage.length() <= 0 || formatLanguage.equals("")) {
                                            formatLanguage = null;
                                        }
                                        Integer languagePreference = ManifestUtils.getInt(formatJson, "language_preference");
                                        format = new YtDlpFormat(formatId, label, width, height, vcodec, acodec, bitrate, filesize, url, isProtected, formatLanguage, languagePreference);
                                    }
                                } else {
                                    format = null;
                                }
                                if (format != null) {
                                    formatList.add(format);
                                }
                            }
                        } else {
                            formats = empty;
                        }
                        String type = ManifestUtils.getString(entry, "_type");
                        VideoCandidate mediaInfo;
                        // An entry is kept when it has at least one format or its _type is url;
                        // any other entry yields no candidate.
                        if (!formats.isEmpty() || FlowUtils.applyCallback(type, "url")) {
                            // The page URL falls back from webpage_url to the url field (for
                            // url-type entries only), then to the referer.
                            String pageUrl = ManifestUtils.getString(entry, "webpage_url");
                            if (pageUrl == null) {
                                if (FlowUtils.applyCallback(type, "url")) {
                                    pageUrl = ManifestUtils.getString(entry, "url");
                                } else {
                                    pageUrl = null;
                                }
                                if (pageUrl == null) {
                                    pageUrl = referer;
                                }
                            }
                            // keep the highest-bitrate video format for each height
                            LinkedHashMap bestByHeight = new LinkedHashMap();
                            for (YtDlpFormat format : (List<YtDlpFormat>) formats) {
                                Integer height = format.height;
                                if (height != null) {
                                    int heightValue = height;
                                    String vcodec = format.vcodec;
                                    // Only formats with a real video codec and a positive height
                                    // count. With two 720 formats at bitrates 800 and 1200, the
                                    // 1200 one stays; on a tie, or when both lack a bitrate (read
                                    // as 0), the earlier one stays.
                                    if (vcodec != null && !FlowUtils.applyCallback(vcodec, "none") && heightValue > 0) {
                                        YtDlpFormat current = (YtDlpFormat) bestByHeight.get(height);
                                        if (current != null) {
                                            Double currentBitrate = current.bitrate;
                                            double candidateValue = 0.0;
                                            double currentValue = currentBitrate != null ? currentBitrate.doubleValue() : 0.0;
                                            Double candidateBitrate = format.bitrate;
                                            if (candidateBitrate != null) {
                                                candidateValue = candidateBitrate;
                                            }
                                            // A strictly higher bitrate is needed to replace the
                                            // current pick.
                                            if (currentValue >= candidateValue) {
                                                continue;
                                            }
                                        }
                                        bestByHeight.put(height, format);
                                    }
                                }
                            }
                            Collection bestFormats = bestByHeight.values();
                            bestFormats.getClass();
                            // The kept formats, one per height, are put in the order defined by
                            // YtDlpFormatOrder.
                            Iterable sortedFormats = ListUtils.sortedWith((Iterable) bestFormats, new YtDlpFormatOrder());
                            ArrayList qualityList = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedFormats, 10));
                            List qualities = qualityList;
                            for (YtDlpFormat format : (Iterable<YtDlpFormat>) sortedFormats) {
                                String formatId = format.formatId;
                                Integer height = format.height;
                                String label = format.label;
                                if (label == null) {
                                    // A question mark marks a format that has no label.
                                    label = "?";
                                }
                                String acodec = format.acodec;
                                String audioSuffix;
                                // A format that carries its own audio gets no suffix. A video-only
                                // format gets " + audio" when the language ordinal is 0 and
                                // nothing when it is 1.
                                if (acodec != null && !acodec.equals("none")) {
                                    audioSuffix = "";
                                } else {
                                    int ordinal = language.ordinal();
                                    if (ordinal != 0) {
                                        if (ordinal != 1) {
                                            Unreachable.fail();
                                            return null;
                                        }
                                        audioSuffix = "";
                                    } else {
                                        audioSuffix = " + audio";
                                    }
                                }
                                // For example, height 1080, label "p60" and a video-only format
                                // under ordinal 0 give "1080p60 + audio".
                                String qualityLabel = height + "" + label + audioSuffix;
                                Integer width = format.width;
                                Integer formatHeight = format.height;
                                Number bitrate = format.bitrate;
                                Long bitrateValue;
                                if (bitrate != null) {
                                    // The bitrate is multiplied by 1000 and truncated, e.g. 2500.4
                                    // gives 2500400.
                                    bitrateValue = (long) (bitrate.doubleValue() * 1000.0);
                                } else {
                                    bitrateValue = null;
                                }
                                String vcodec = format.vcodec;
                                // Each quality carries the entry's page URL; the last two fields
                                // are left null.
                                qualityList.add(new MediaVariant(formatId, qualityLabel, width, formatHeight, bitrateValue, vcodec, pageUrl, null, null));
                            }
                            // When no video format qualifies, as with audio-only or url-type
                            // entries, a single "best" quality is offered instead. Its label is
                            // "Best quality" for ordinal 0 and the Russian phrase for ordinal 1.
                            if (qualityList.isEmpty()) {
                                int ordinal = language.ordinal();
                                String bestLabel;
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        Unreachable.fail();
                                        return null;
                                    }
                                    bestLabel = "Лучшее качество";
                                } else {
                                    bestLabel = "Best quality";
                                }
                                qualities = Collections.singletonList(new MediaVariant("best", bestLabel, null, null, null, null, pageUrl, null, null));
                            }
                            Object refererHost;
                            try {
                                // The referer host is only a title fallback; a URI parse error
                                // leaves it null.
                                refererHost = new URI(referer).getHost();
                            } catch (Throwable th) {
                                refererHost = new ErrorResult(th);
                            }
                            if (refererHost instanceof ErrorResult) {
                                refererHost = null;
                            }
                            // Title order is the entry title, then the top-level info title, then
                            // the referer host, then the raw referer string.
                            String title = (String) refererHost;
                            String idSource = ManifestUtils.getString(entry, "");
                            if (idSource == null) {
                                idSource = pageUrl;
                            }
                            String mediaId = "".concat(idSource);
                            String entryTitle = ManifestUtils.getString(entry, "title");
                            if (entryTitle == null) {
                                String infoTitle = ManifestUtils.getString(info, "title");
                                if (infoTitle == null) {
                                    if (title == null) {
                                        title = referer;
                                    }
                                } else {
                                    title = infoTitle;
                                }
                            } else {
                                title = entryTitle;
                            }
                            StreamType source = StreamType.YTDLP;
                            Map emptyMap = Collections.emptyMap();
                            // highest preference seen for each audio-only language
                            LinkedHashMap audioPreference = new LinkedHashMap();
                            for (YtDlpFormat format : (List<YtDlpFormat>) formats) {
                                String formatLanguage = format.language;
                                if (formatLanguage == null) {
                                    continue;
                                }
                                String vcodec = format.vcodec;
                                // Only audio-only formats count here: the video codec is absent or
                                // "none", and the audio codec is not "none".
                                if ((vcodec == null || FlowUtils.applyCallback(vcodec, "none")) && !FlowUtils.applyCallback(format.acodec, "none")) {
                                    Integer current = (Integer) audioPreference.get(formatLanguage);
                                    // Starting from MIN_VALUE makes the first format's value win.
                                    // A missing preference counts as -1, so "en" with preferences
                                    // 5 and none ends at 5.
                                    int currentValue = current != null ? current.intValue() : Integer.MIN_VALUE;
                                    Integer preference = format.languagePreference;
                                    audioPreference.put(formatLanguage, Math.max(currentValue, preference != null ? preference.intValue() : -1));
                                }
                            }
                            List audioTracks;
                            // With one language or none there is nothing to choose between, so no
                            // audio track list is built.
                            if (audioPreference.size() < 2) {
                                audioTracks = empty;
                            } else {
                                // The default is the language with the highest preference. The
                                // strict < keeps the earliest language on a tie, so en:-1 followed
                                // by de:-1 picks en.
                                Iterator preferenceIterator = ((Iterable) audioPreference.entrySet()).iterator();
                                Object bestEntry;
                                if (!preferenceIterator.hasNext()) {
                                    bestEntry = null;
                                } else {
                                    bestEntry = preferenceIterator.next();
                                    if (preferenceIterator.hasNext()) {
                                        int bestValue = ((Number) ((Map.Entry) bestEntry).getValue()).intValue();
                                        do {
                                            Object next = preferenceIterator.next();
                                            int nextValue = ((Number) ((Map.Entry) next).getValue()).intValue();
                                            if (bestValue < nextValue) {
                                                bestValue = nextValue;
                                                bestEntry = next;
                                            }
                                        } while (preferenceIterator.hasNext());
                                    }
                                }
                                Map.Entry defaultEntry = (Map.Entry) bestEntry;
                                String defaultLanguage = defaultEntry != null ? (String) defaultEntry.getKey() : null;
                                Set languages = audioPreference.keySet();
                                languages.getClass();
                                Iterable languageIterable = (Iterable) languages;
                                ArrayList trackList = new ArrayList(CollectionUtils.collectionSizeOrDefault(languageIterable, 10));
                                for (String trackLanguage : (Iterable<String>) languageIterable) {
                                    // Each language becomes one track with id "lang:" plus the
                                    // tag, and the tag serves as both name and language. Exactly
                                    // one track is marked default, because map keys are unique.
                                    String trackId = "lang:" + trackLanguage;
                                    trackLanguage.getClass();
                                    boolean isDefault = trackLanguage.equals(defaultLanguage);
                                    trackList.add(new AudioTrack(trackId, trackLanguage, trackLanguage, "", null, isDefault));
                                }
                                audioTracks = trackList;
                            }
                            // Duration is passed on as read and may be null.
                            Double duration = ManifestUtils.getDouble(entry, "duration");
                            ArrayList videoFormats = new ArrayList();
                            Iterator formatIterator = formats.iterator();
                            while (formatIterator.hasNext()) {
                                Object next = formatIterator.next();
                                String vcodec = ((YtDlpFormat) next).vcodec;
                                if (vcodec != null && !FlowUtils.applyCallback(vcodec, "none")) {
                                    videoFormats.add(next);
                                }
                            }
                            // Collects the known file sizes of video formats only; the maximum
                            // below is null when no video format reports a size.
                            ArrayList sizes = new ArrayList();
                            int videoCount = videoFormats.size();
                            int videoIndex = 0;
                            while (videoIndex < videoCount) {
                                Object videoFormat = videoFormats.get(videoIndex);
                                videoIndex++;
                                Long filesize = ((YtDlpFormat) videoFormat).filesize;
                                if (filesize != null) {
                                    sizes.add(filesize);
                                }
                            }
                            Iterator sizeIterator = sizes.iterator();
                            Comparable largest;
                            if (!sizeIterator.hasNext()) {
                                largest = null;
                            } else {
                                largest = (Comparable) sizeIterator.next();
                                while (sizeIterator.hasNext()) {
                                    Comparable next = (Comparable) sizeIterator.next();
                                    if (largest.compareTo(next) < 0) {
                                        largest = next;
                                    }
                                }
                            }
                            Long maxFilesize = (Long) largest;
                            // Set when any format URL is a playlist URL according to
                            // UrlUtils.isPlaylistUrl.
                            boolean hasPlaylistUrl = false;
                            for (YtDlpFormat format : (List<YtDlpFormat>) formats) {
                                String url = format.url;
                                if (url != null && UrlUtils.isPlaylistUrl(url)) {
                                    hasPlaylistUrl = true;
                                    break;
                                }
                            }
                            // True only if every format is protected; an entry with no formats
                            // gets false.
                            boolean allProtected = false;
                            if (!formats.isEmpty()) {
                                allProtected = true;
                                for (YtDlpFormat format : (List<YtDlpFormat>) formats) {
                                    if (!format.isProtected) {
                                        allProtected = false;
                                        break;
                                    }
                                }
                            }
                            Object subtitlesValue = entry.get("subtitles");
                            JsonObject subtitlesJson = subtitlesValue instanceof JsonObject ? (JsonObject) subtitlesValue : null;
                            List subtitles;
                            if (subtitlesJson == null) {
                                subtitles = empty;
                            } else {
                                ArrayList subtitleList = new ArrayList();
                                for (Map.Entry subtitleEntry : (Set<Map.Entry<String, JsonElement>>) subtitlesJson.entrySet()) {
                                    String key = (String) subtitleEntry.getKey();
                                    JsonElement value = (JsonElement) subtitleEntry.getValue();
                                    JsonArray variants = value instanceof JsonArray ? (JsonArray) value : null;
                                    SubtitleTrack track = null;
                                    if (variants != null) {
                                        ArrayList variantList = new ArrayList();
                                        for (JsonElement element : (List<JsonElement>) variants) {
                                            JsonObject variant = element instanceof JsonObject ? (JsonObject) element : null;
                                            if (variant != null) {
                                                variantList.add(variant);
                                            }
                                        }
                                        // The live_chat key is skipped, and a language is offered
                                        // only if at least one of its variants has ext vtt.
                                        if (!FlowUtils.applyCallback(key, "live_chat") && !variantList.isEmpty()) {
                                            boolean matched = false;
                                            for (int variantIndex = 0; variantIndex < variantList.size(); variantIndex++) {
                                                if (FlowUtils.applyCallback(ManifestUtils.getString((JsonObject) variantList.get(variantIndex), "ext"), "vtt")) {
                                                    matched = true;
                                                    break;
                                                }
                                            }
                                            if (matched) {
                                                // The track id is "sub:" plus the language key. The
                                                // display name is the first non-blank variant name,
                                                // falling back to the key.
                                                String trackId = StringJoin.concat("sub:", key);
                                                String displayName = null;
                                                for (Object variant : variantList) {
                                                    String name = ManifestUtils.getString((JsonObject) variant, "name");
                                                    if (name != null) {
                                                        String trimmed = StringUtils.trim(name).toString();
                                                        if (trimmed.length() > 0) {
                                                            displayName = trimmed;
                                                            break;
                                                        }
                                                    }
                                                }
                                                track = new SubtitleTrack(trackId, displayName == null ? key : displayName, key, null, null);
                                            }
                                        }
                                    }
                                    if (track != null) {
                                        subtitleList.add(track);
                                    }
                                }
                                subtitles = subtitleList;
                            }
                            // Assembles the candidate; its source is always StreamType.YTDLP, and
                            // the map after headers is always empty.
                            mediaInfo = new VideoCandidate(mediaId, title, source, pageUrl, headers, emptyMap, qualities, audioTracks, duration, maxFilesize, hasPlaylistUrl, allProtected, subtitles);
                        } else {
                            mediaInfo = null;
                        }
                        if (mediaInfo != null) {
                            results.add(mediaInfo);
                        }
                    }
                    // Entries that yield no candidate are left out, so the list can be shorter
                    // than entries, or empty.
                    return results;
                }
                /* Out of the build: kind 8 copies a library block (a job swapped through an AtomicReference) whose types
                   Holder, MediaSniffTask and Job3 are not identified; kind 9 a library predicate over Sized/SizedItem, not identified.
                case 8: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                    Holder holder = (Holder) this.capture;
                    JobHandle previousJob = (JobHandle) holder.jobRef.getAndSet(null);
                    AtomicReference jobRef = holder.jobRef;
                    Job3 launched = TaskCoroutine2.launch(coroutineScope, null, null, new MediaSniffTask(previousJob, holder, null, (byte) 7), 3);
                    while (true) {
                        boolean stored;
                        if (jobRef.compareAndSet(null, launched)) {
                            stored = true;
                        } else {
                            if (jobRef.get() == null) {
                                continue;
                            }
                            stored = false;
                        }
                        return stored;
                    }
                }
                case 9: {
                    Sized sized = (Sized) this.receiver;
                    ResultKt.throwOnFailure(obj);
                    return sized instanceof SizedItem && ((SizedItem) sized).size <= ((SizedItem) (Sized) this.capture).size;
                }
                */
                case 10: {
                    // Deletes one download job by id. It stops the job, marks it deleted in the
                    // store, removes its folder, logs the deletion, notifies a listener and
                    // refreshes.
                    ResultKt.throwOnFailure(obj);
                    // Removing the id from activeJobs first both retrieves the running job and
                    // drops it from the running set. An id with no running job skips the cancel.
                    Job jobHandle = (Job) ((ViewScope) this.receiver).activeJobs.remove((String) this.capture);
                    if (jobHandle != null) {
                        jobHandle.cancel(null);
                    }
                    ((ViewScope) this.receiver).store.update((String) this.capture, true, new MarkDeleted());
                    ViewScope viewScope = (ViewScope) this.receiver;
                    String jobId = (String) this.capture;
                    jobId.getClass();
                    // Deletes the job's folder, named by its id, under jobsDir.
                    FileUtils.deleteRecursively(new File(viewScope.jobsDir, jobId));
                    Map details = Collections.singletonMap("jobId", (String) this.capture);
                    details.getClass();
                    ((ViewScope) this.receiver).logger.log(LogLevel.INFO, "Deleted from the list", details);
                    // Optional listener; when set, it receives the deleted id.
                    Function1 logSink = ((ViewScope) this.receiver).getOnDownloadDeleted();
                    if (logSink != null) {
                        logSink.invoke((String) this.capture);
                    }
                    ((ViewScope) this.receiver).refresh();
                    return unit;
                }
                /* Out of the build: kind 11 copies kotlinx-coroutines' runInterruptible, whose ThreadState is private; kind 12
                   copies androidx lifecycle's LifecycleCoroutineScopeImpl.register block, which the real library runs itself.
                case 11: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                    ResultKt.throwOnFailure(obj);
                    ParentJob parent = coroutineScope.getJob();
                    TaskRunner taskRunner = (TaskRunner) this.capture;
                    try {
                        // lets the compiler accept the InterruptedException handler below
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        BlockingWait blockingWait = new BlockingWait();
                        blockingWait.handle = JobHandles.attach(JobHandles.unwrap(parent), true, blockingWait);
                        while (true) {
                            Unsafe unsafe = UnsafeAccess.UNSAFE;
                            long offset = BlockingWait.STATE_OFFSET;
                            int intVolatile = unsafe.getIntVolatile(blockingWait, offset);
                            if (intVolatile != 0) {
                                if (intVolatile != 2 && intVolatile != 3) {
                                    BlockingWait.fail(intVolatile);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(blockingWait, offset, intVolatile, 0)) {
                                continue;
                            }
                            try {
                                return taskRunner.run();
                            } finally {
                                blockingWait.release();
                            }
                        }
                    } catch (InterruptedException e) {
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                    }
                }
                case 12: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                    LifecycleHolder lifecycleHolder = (LifecycleHolder) this.capture;
                    LifecycleOwner lifecycleOwner = lifecycleHolder.lifecycle;
                    if (lifecycleOwner.currentState.compareTo(LifecycleState2.INITIALIZED) >= 0) {
                        lifecycleOwner.addObserver(lifecycleHolder);
                    } else {
                        JobHandle jobHandle = (JobHandle) coroutineScope.getJob().get(ComposeKeys.JOB_KEY);
                        if (jobHandle != null) {
                            jobHandle.cancel(null);
                        }
                    }
                    return unit;
                }
                */
                case 13:
                    ResultKt.throwOnFailure(obj);
                    // Any section other than browser turns the flag off; browser leaves it
                    // unchanged.
                    if (!FlowUtils.applyCallback((String) this.receiver, "browser")) {
                        ((MutableState) this.capture).setValue(Boolean.FALSE);
                    }
                    return unit;
                case 14: {
                    ResultKt.throwOnFailure(obj);
                    BlockInfo blockState = (BlockInfo) this.receiver;
                    MainActivity mainActivity = (MainActivity) this.capture;
                    // A non-null BlockInfo forces the blocked section. Once it is null again, a
                    // screen still showing blocked moves to settings, and any other section is
                    // left alone.
                    if (blockState != null) {
                        mainActivity.setSection("blocked");
                    } else {
                        if (FlowUtils.applyCallback((String) mainActivity.section.getValue(), "blocked")) {
                            mainActivity.setSection("settings");
                        }
                    }
                    return unit;
                }
                case 15: {
                    ResultKt.throwOnFailure(obj);
                    // Shows a payment-unavailable notice through the account manager, worded from
                    // the device language.
                    CloudUploader cloudSyncManager = ((PurchaseManager) this.capture).getAccount();
                    if (((AccountState) cloudSyncManager.getState().getValue()).me != null) {
                        throw null;
                    }
                    String languageTag = Locale.getDefault().toLanguageTag();
                    String languageCode;
                    if (languageTag != null) {
                        String lowerTag = languageTag.toLowerCase(Locale.ROOT);
                        lowerTag.getClass();
                        languageCode = (String) ListUtils.first(StringUtils.split(lowerTag, new char[]{'-', '_'}));
                    } else {
                        languageCode = null;
                    }
                    // Same locale test as kind 7. Ordinal 0 gives the English message and ordinal
                    // 1 the Russian one.
                    int ordinal = (FlowUtils.applyCallback(languageCode, "ru") ? Language.RU : Language.EN).ordinal();
                    String message;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            Unreachable.fail();
                            return null;
                        }
                        message = "Оплата сейчас недоступна. Попробуйте позже.";
                    } else {
                        message = "Payment is not available right now. Try again later.";
                    }
                    cloudSyncManager.notifyUser(message);
                    return unit;
                }
                case 16: {
                    // Copies the FetchResponse fields into the preferences being edited,
                    // overwriting whatever each key held.
                    Preferences.Key metadataKey = MetadataKeys.OUTPUT_DIR;
                    MutablePreferences metadataBuilder = (MutablePreferences) this.receiver;
                    ResultKt.throwOnFailure(obj);
                    FetchResponse fetchResponse = (FetchResponse) this.capture;
                    String outputDir = fetchResponse.downloadFolder;
                    // A null folder removes the key instead of storing null, so a previously saved
                    // folder does not remain.
                    if (outputDir != null) {
                        metadataBuilder.set(metadataKey, outputDir);
                    } else {
                        metadataBuilder.getClass();
                        metadataKey.getClass();
                        metadataBuilder.remove(metadataKey);
                    }
                    metadataBuilder.set(MetadataKeys.WIFI_ONLY, fetchResponse.namePattern);
                    metadataBuilder.set(MetadataKeys.NOTIFY_ON_COMPLETE, fetchResponse.notifyWhenDone);
                    metadataBuilder.set(MetadataKeys.AUTO_RETRY, fetchResponse.serverUrl);
                    metadataBuilder.set(MetadataKeys.THEME, fetchResponse.quality.value);
                    Preferences.Key qualityKey = MetadataKeys.VIDEO_QUALITY;
                    String qualityName = fetchResponse.format.name();
                    Locale locale = Locale.ROOT;
                    // Enum names are lowercased with Locale.ROOT, so the stored text is the same
                    // whatever the device locale.
                    String quality = qualityName.toLowerCase(locale);
                    quality.getClass();
                    metadataBuilder.set(qualityKey, quality);
                    // The three integer settings are stored as boxed Integer values.
                    metadataBuilder.set(MetadataKeys.MAX_CONCURRENT, new Integer(fetchResponse.maxConcurrent));
                    metadataBuilder.set(MetadataKeys.MAX_RETRIES, new Integer(fetchResponse.maxRetries));
                    metadataBuilder.set(MetadataKeys.SPEED_LIMIT, new Integer(fetchResponse.speedLimit));
                    metadataBuilder.set(MetadataKeys.EMBED_THUMBNAIL, fetchResponse.embedThumbnail);
                    Preferences.Key containerKey = MetadataKeys.CONTAINER;
                    String container = fetchResponse.logLevel.name().toLowerCase(locale);
                    container.getClass();
                    metadataBuilder.set(containerKey, container);
                    metadataBuilder.set(MetadataKeys.APP_LANGUAGE, fetchResponse.playlistMode.value);
                    // Header lines are joined with a newline between them, e.g. "A: 1" and "B: 2"
                    // become one string with the two lines.
                    metadataBuilder.set(MetadataKeys.CUSTOM_HEADERS, ListUtils.joinToString(fetchResponse.customHeaders, "\n", null, null, null, 62));
                    metadataBuilder.set(MetadataKeys.USE_PROXY, fetchResponse.autoUpdateYtDlp);
                    metadataBuilder.set(MetadataKeys.PROXY_ADDRESS, fetchResponse.notifyUpdates);
                    metadataBuilder.set(MetadataKeys.COOKIE_SOURCE, fetchResponse.category.value);
                    metadataBuilder.set(MetadataKeys.DEBUG_LOGGING, fetchResponse.preferredAudioLanguage);
                    return unit;
                }
                /* Out of the build: kind 17 copies material3's SwipeToDismissBox effect, whose anchored-drag state is internal.
                case 17: {
                    ResultKt.throwOnFailure(obj);
                    DragHolder dragHolder = (DragHolder) this.receiver;
                    DragState dragState = dragHolder.state;
                    DragState dragState2 = dragHolder.state;
                    if (((SwipeState) dragState.currentValue.getValue()) != SwipeState.Settled) {
                        SwipeState swipeState = (dragState2.offset.getFloatValue() == 0.0f || Float.isNaN(dragState2.offset.getFloatValue())) ? SwipeState.Settled : dragState2.offset.getFloatValue() > 0.0f ? SwipeState.StartToEnd : SwipeState.EndToStart;
                        BoxWriter boxWriter = (BoxWriter) this.capture;
                        boxWriter.update(swipeState);
                    }
                    return unit;
                }
                */
                default:
                    ResultKt.throwOnFailure(obj);
                    // When the job held in the state is not active, the counter goes up by one,
                    // e.g. 3 to 4; an active job leaves it unchanged.
                    if (!((Job) ((MutableState) this.receiver).getValue()).isActive()) {
                        MutableIntState counter = (MutableIntState) this.capture;
                        counter.setIntValue(counter.getIntValue() + 1);
                    }
                    return unit;
            }
        } catch (Throwable undeclared) {
            // Each throwable leaves exactly as thrown, checked or not, with no wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw in front of
        // the call.
        throw (T) thrown;
    }
}
