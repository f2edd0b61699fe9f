package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.RecyclerView;

import dev.pridara.videodownloader.core.DownloadError;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.ExceptionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import okhttp3.internal.connection.ExchangeFinder;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RoutePlanner;
import okhttp3.internal.ech.EchUntrustedException;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Each interface method casts delegate to its own type. Only methods matching the delegate's
 * actual class can be used; the others throw ClassCastException.
 */
public final class MultiAdapter implements ExchangeFinder, ProfileInstaller.DiagnosticsCallback, VectorizedFiniteAnimationSpec<AnimationVector> {
    public Object delegate;

    public MultiAdapter(Object obj) {
        this.delegate = obj;
    }

    /**
     * This adds the first track whose MIME type starts with the prefix. On no match the extractor
     * is released and null is returned. On success the extractor belongs to queue and must be
     * released by the caller. The muxer track is added here, so this must run before
     * muxer.start().
     */
    public static final TrackSource addTrackByMime(MediaMuxer muxer, ArrayList queue, File input, String mime) throws IOException {
        MediaExtractor pick = new MediaExtractor();
        try {
            pick.setDataSource(input.getPath());
        } catch (IOException | RuntimeException e) {
            pick.release();
            throw e;
        }
        Iterator it = RangeUtils.range(0, pick.getTrackCount()).iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            MediaFormat fmt = pick.getTrackFormat(((Number) obj).intValue());
            String mimeType = fmt.getString("mime");
            if (mimeType != null && StringsKt.startsWith(mimeType, mime, false)) {
                break;
            }
        }
        Integer track = (Integer) obj;
        if (track == null) {
            pick.release();
            return null;
        }
        pick.selectTrack(track.intValue());
        MediaFormat trackFmt = pick.getTrackFormat(track.intValue());
        MediaFormat mediaFormat = trackFmt;
        // A missing duration counts as 0.
        long durationUs = mediaFormat.containsKey("durationUs") ? mediaFormat.getLong("durationUs") : 0L;
        int trackIndex;
        try {
            trackIndex = muxer.addTrack(trackFmt);
        } catch (RuntimeException e) {
            pick.release();
            throw e;
        }
        TrackSource entry = new TrackSource(pick, trackIndex, durationUs);
        queue.add(entry);
        return entry;
    }

    @Override
    public final boolean isInfinite() {
        return false;
    }

    @Override
    public long getDurationNanos(AnimationVector offset, AnimationVector offset2, AnimationVector offset3) {
        return ((VectorizedFiniteAnimationSpec) this.delegate).getDurationNanos(offset, offset2, offset3);
    }

    @Override
    public final RealConnection find() {
        try {
            IOException failure = null;
            // This retries steps until the task is canceled. The first IOException is kept and
            // later ones are attached to it as suppressed, so the rethrown error shows the whole
            // retry history.
            while (!((RoutePlanner) this.delegate).isCanceled()) {
                try {
                    RoutePlanner.Plan step = ((RoutePlanner) this.delegate).plan();
                    if (step.isReady()) {
                        return step.handleSuccess();
                    }
                    RoutePlanner.ConnectResult r = step.connectTcp();
                    // An outcome with neither a next step nor an error is handed to recover()
                    // before deciding.
                    if (r.isSuccess()) {
                        r = step.connectTlsEtc();
                    }
                    RoutePlanner.Plan next = r.getNextPlan();
                    Throwable thr = r.getThrowable();
                    if (thr != null) {
                        throw thr;
                    }
                    // The follow-up step goes to the front of pendingSteps, ahead of steps already
                    // queued.
                    if (next != null) {
                        ((RoutePlanner) this.delegate).getDeferredPlans().addFirst(next);
                    } else {
                        return step.handleSuccess();
                    }
                } catch (IOException e) {
                    if (failure == null) {
                        failure = e;
                    } else {
                        DocumentIds.addSuppressed(failure, e);
                    }
                    // An ECH untrusted failure is never retried.
                    if (e instanceof EchUntrustedException) {
                        throw failure;
                    }
                    if (!((RoutePlanner) this.delegate).hasNext(null)) {
                        throw failure;
                    }
                }
            }
            throw new IOException("Canceled");
        } catch (Throwable thrown) {
            // Checked exceptions leave here without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public final RoutePlanner getRoutePlanner() {
        return (RoutePlanner) this.delegate;
    }

    public final int getDecoratedStart(View view) {
        // For example, left 100, decor inset 8 and margin 4 give 88.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getLeft() - ((RecyclerView.LayoutManager) this.delegate).getLeftDecorationWidth(view) - params.leftMargin;
    }

    /* Out of the build: Guava's Splitter.Strategy, which this implemented, is private in Guava.
    @Override
    public final Iterator findMatches(CharSequenceSource charSequenceSource, CharSequence charSequence) {
        return new MatchIterator(this, charSequenceSource, charSequence, (byte) 0);
    }
    */

    @Override
    public final void onDiagnosticReceived(int code, Object data) {
        String str;
        switch (code) {
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS:
                str = "DIAGNOSTIC_CURRENT_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST:
                str = "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS:
                str = "DIAGNOSTIC_REF_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST:
                str = "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED:
                str = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
                break;
            default:
                str = "";
                break;
        }
        Log.d("ProfileInstaller", str);
    }

    /* Out of the build: the library interface this get(int) implemented is not identified.
    @Override
    public final Item get(int i) {
        // The index is ignored; the delegate itself is the item.
        return (ItemProvider) this.delegate;
    }
    */

    public final StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public AnimationVector getValueFromNanos(long seed, AnimationVector offset, AnimationVector offset2, AnimationVector offset3) {
        return ((VectorizedFiniteAnimationSpec<AnimationVector>) this.delegate).getValueFromNanos(seed, offset, offset2, offset3);
    }

    @Override
    public void onResultReceived(int i, Object data) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            // Code 9 and unknown codes log an empty message.
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6 to 8 are logged as errors with data cast to Throwable; every other code is
        // logged at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(i);
    }

    public String[] listFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    public final int getChildCount() {
        return ((RecyclerView.LayoutManager) this.delegate).getChildCount();
    }

    public final int getTotalSpace() {
        // This is the space left after padding is taken off.
        return ((RecyclerView.LayoutManager) this.delegate).getWidth() - (((RecyclerView.LayoutManager) this.delegate).getPaddingLeft() + ((RecyclerView.LayoutManager) this.delegate).getPaddingRight());
    }

    public final View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.delegate).getChildAt(i);
    }

    @Override
    public AnimationVector getVelocityFromNanos(long seed, AnimationVector offset, AnimationVector offset2, AnimationVector offset3) {
        return ((VectorizedFiniteAnimationSpec<AnimationVector>) this.delegate).getVelocityFromNanos(seed, offset, offset2, offset3);
    }

    @Override
    public AnimationVector getEndVelocity(AnimationVector offset, AnimationVector offset2, AnimationVector offset3) {
        return ((VectorizedFiniteAnimationSpec<AnimationVector>) this.delegate).getEndVelocity(offset, offset2, offset3);
    }

    public final int getDecoratedEnd(View view) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // For example, right 200, decor inset 8 and margin 4 give 212.
        return view.getRight() + ((RecyclerView.LayoutManager) this.delegate).getRightDecorationWidth(view) + params.rightMargin;
    }

    /* Out of the build: Compose foundation's snapping ApproachAnimation and animateWithTarget, which this drives, are not public.
    @Override
    public final Object decelerateFling(AnimationScope animationScope, Float f, Float f2, UpdateCallback onUpdate, CoroutineFrame continuation) {
        float velocity = f.floatValue();
        float offset = f2.floatValue();
        DecayCurve decay = CurveFactory.create$default(0.0f, offset, 28);
        // The speed keeps its magnitude but takes the sign of offset. For example, velocity -300
        // and offset 50 give 300.
        float startVel = Math.abs(velocity) * Math.signum(offset);
        FlingState flingState = (FlingState) this.delegate;
        Object animateTo = FlingRunner.run(animationScope, startVel, velocity, decay, flingState, onUpdate, continuation);
        // The suspension marker is returned as is, so the caller can suspend.
        return animateTo == CoroutineSuspend.COROUTINE_SUSPENDED ? animateTo : (FlingResult) animateTo;
    }
    */

    public final String getTrackLabel(int i) {
        int i2 = ((Language) this.delegate).ordinal();
        // Ordinal 0 gives English text and ordinal 1 Russian, matching the choice made in
        // assembleMp4.
        if (i2 == 0) {
            return StringFormat.format(i, "Track ");
        }
        if (i2 == 1) {
            return StringFormat.format(i, "Дорожка ");
        }
        Unreachable.unreachable();
        return null;
    }

    public final String appendBitrateUnit(String str) {
        int i = ((Language) this.delegate).ordinal();
        if (i == 0) {
            return str.concat(" Mbps");
        }
        if (i != 1) {
            Unreachable.unreachable();
            return null;
        }
        return str.concat(" Мбит/с");
    }

    public final ArrayList assembleMp4(File tmp, List audio, File out, Function1 onProgress) throws DownloadError, IOException {
        String str;
        DownloadErrorKind downloadStage = DownloadErrorKind.MUX;
        Logger2 logger = (Logger2) this.delegate;
        tmp.getClass();
        onProgress.getClass();
        String localeTag = Locale.getDefault().toLanguageTag();
        if (localeTag == null) {
            str = null;
        } else {
            // "ru-RU" or "ru_ru" reduces to "ru" and selects Russian messages; anything else, or
            // no tag, selects English.
            String lowerCase = localeTag.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            str = (String) CollectionUtils.first(StringUtils.split(lowerCase, new char[]{'-', '_'}));
        }
        Language language;
        if (FlowUtils.equalsNullable(str, "ru")) {
            language = Language.RU;
        } else {
            language = Language.EN;
        }
        // 1 and 0 are MediaMuxer's WebM and MPEG-4 output formats, so the container follows the
        // input.
        int muxerFormat = FileUtils.isWebm(tmp) ? 1 : 0;
        String path = out.getPath();
        MediaMuxer muxer = new MediaMuxer(path, muxerFormat);
        ArrayList tracks = new ArrayList();
        try {
            // A video track is required; its absence is reported as a DownloadError.
            if (addTrackByMime(muxer, tracks, tmp, "video/") == null) {
                String tmpMessage;
                int ordinal = language.ordinal();
                if (ordinal == 0) {
                    tmpMessage = "Could not assemble the mp4: no video track";
                } else if (ordinal == 1) {
                    tmpMessage = "Не удалось собрать mp4: no video track";
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                throw new DownloadError(downloadStage, tmpMessage, null, null, 12);
            }
            // With no audio files given, audio is taken from files collected next to tmp.
            Iterable<File> audioSource = !audio.isEmpty() ? audio : CollectionsKt.listOf(tmp);
            ArrayList resultAudio = new ArrayList();
            Iterator<File> fileIterator = audioSource.iterator();
            while (fileIterator.hasNext()) {
                File file = fileIterator.next();
                // Files without audio are logged and left out of the returned list, which holds
                // only files whose audio was muxed.
                boolean present = addTrackByMime(muxer, tracks, file, "audio/") != null;
                if (!present) {
                    logger.log(LogLevel.WARNING, "No audio track in " + file.getName(), EmptyAttributes.INSTANCE);
                }
                if (present) {
                    resultAudio.add(file);
                }
            }
            logger.log(LogLevel.INFO, "Remux: " + tracks.size() + " track(s) → mp4", EmptyAttributes.INSTANCE);
            muxer.start();
            Iterator durationIterator = tracks.iterator();
            if (durationIterator.hasNext()) {
                long maxDuration = ((TrackSource) durationIterator.next()).durationUs;
                while (durationIterator.hasNext()) {
                    long candidateDuration = ((TrackSource) durationIterator.next()).durationUs;
                    if (maxDuration < candidateDuration) {
                        maxDuration = candidateDuration;
                    }
                }
                long duration = maxDuration;
                // Clamped to at least 1 so the progress division below never divides by zero.
                long totalUs = duration < 1 ? 1L : duration;
                // Each sample is read whole into this 4 MiB buffer.
                ByteBuffer buf = ByteBuffer.allocate(4194304);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                ArrayList active = new ArrayList(tracks);
                while (!active.isEmpty()) {
                    // Interleave samples by always taking the track with the earliest sample time
                    Iterator sampleIterator = active.iterator();
                    if (!sampleIterator.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    Object earliest = sampleIterator.next();
                    if (sampleIterator.hasNext()) {
                        long earliestTime = ((TrackSource) earliest).extractor.getSampleTime();
                        do {
                            Object candidate = sampleIterator.next();
                            long candidateTime = ((TrackSource) candidate).extractor.getSampleTime();
                            if (earliestTime > candidateTime) {
                                earliestTime = candidateTime;
                                earliest = candidate;
                            }
                        } while (sampleIterator.hasNext());
                    }
                    TrackSource best = (TrackSource) earliest;
                    MediaExtractor pick = best.extractor;
                    int size = pick.readSampleData(buf, 0);
                    // A negative size means the track is exhausted, so it leaves the interleave
                    // set.
                    if (size < 0) {
                        active.remove(best);
                        continue;
                    }
                    long time = pick.getSampleTime();
                    // MediaExtractor's sync flag maps to MediaCodec's key-frame flag; both are bit
                    // 1.
                    int i2 = (pick.getSampleFlags() & 1) != 0 ? 1 : 0;
                    info.set(0, size, time, i2);
                    muxer.writeSampleData(best.trackIndex, buf, info);
                    // Progress follows only the last added track: the last audio track, or the
                    // video track when no audio was added. For example, 30 s into a 120 s track
                    // reports 0.25.
                    if (best == CollectionUtils.last(tracks)) {
                        double progress = (double) time / totalUs;
                        onProgress.invoke(RangeUtils.clamp(progress, 0.0d, 1.0d));
                    }
                    pick.advance();
                }
                muxer.stop();
                return resultAudio;
            }
            // tracks already holds the video track here, so this line is not reached.
            throw new NoSuchElementException();
        } catch (DownloadError e) {
            throw e;
        } catch (Exception e2) {
            String tmpMessage2 = e2.getMessage();
            if (tmpMessage2 == null) {
                tmpMessage2 = e2.getClass().getSimpleName();
            }
            String msg = tmpMessage2;
            String tmpMessage3;
            int ordinal = language.ordinal();
            if (ordinal == 0) {
                tmpMessage3 = "Could not assemble the mp4: ".concat(msg);
            } else if (ordinal == 1) {
                tmpMessage3 = "Не удалось собрать mp4: ".concat(msg);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            throw new DownloadError(downloadStage, tmpMessage3, null, StringUtils.truncate(2000, DocumentIds.stackTraceOf(e2)), 4);
        } finally {
            try {
                muxer.release();
            } catch (Throwable th2) {
            }
            Iterator trackIterator = tracks.iterator();
            while (trackIterator.hasNext()) {
                TrackSource it2 = (TrackSource) trackIterator.next();
                it2.extractor.release();
            }
        }
    }

    /* Out of the build: the Compose runtime observer this belongs to is not in the Compose version on the class path.
    public Object runAndWatch(ChannelKey contributor, BlockSupplier block) {
        SubscriptionManager subscriptionManager = (SubscriptionManager) this.delegate;
        if (subscriptionManager == null) {
            StateErrors.illegalState("Called runAndWatch on a manager that has been disposed of");
        }
        if (subscriptionManager instanceof SingleChannelManager) {
            SingleChannelManager single = (SingleChannelManager) subscriptionManager;
            // A single-channel manager that is asked to run for a different contributor is
            // promoted. Every existing subscription is copied into a builder, tagged with the old
            // channel, before the old manager is released.
            if (single.channelId != null && !single.channelId.equals(contributor)) {
                SubscriptionBuilder builder = new SubscriptionBuilder();
                ChannelId channelId = single.channelId;
                if (channelId == null) {
                    StateErrors.illegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                ChannelId channelId2 = channelId;
                SubscriptionSet subscriptionSet = single.subscriptions;
                ArrayList entries = builder.entries;
                // With no subscription set, the lone subscriber is the only entry to carry over.
                if (subscriptionSet == null) {
                    Object obj = single.subscriber;
                    obj.getClass();
                    entries.add(new SubscriptionEntry(obj, channelId2));
                } else {
                    Object[] objArr = subscriptionSet.keys;
                    long[] controlBytes = subscriptionSet.controlBytes;
                    int lastIndex = controlBytes.length - 2;
                    if (lastIndex >= 0) {
                        int i = 0;
                        // Scans each group of eight control bytes and collects the occupied slots
                        while (true) {
                            int index = i;
                            long slot = controlBytes[index];
                            // A group is skipped only when the mask test finds no occupied slot in
                            // it. Otherwise each byte is read from the low end, and a byte below
                            // 128 marks an occupied slot whose key is at index * 8 + j.
                            if (((-9187201950435737472L) & (((~slot) << 7) & slot)) != -9187201950435737472L) {
                                // This evaluates to 7 only for the group at lastIndex and to 8 for
                                // every earlier group, so the final group reads 7 slots and then
                                // ends the scan.
                                int bitEndIndex = 8 - (((index - lastIndex) ^ (-1)) >>> 31);
                                for (int j = 0; j < bitEndIndex; j++) {
                                    if ((slot & 255) < 128) {
                                        entries.add(new SubscriptionEntry(objArr[(index << 3) + j], channelId2));
                                    }
                                    slot >>= 8;
                                }
                                if (bitEndIndex != 8) {
                                    break;
                                }
                            }
                            if (index == lastIndex) {
                                break;
                            }
                            i = index + 1;
                        }
                    }
                }
                builder.build();
                single.release();
                // From here on the builder is the delegate, so later calls skip the promotion.
                this.delegate = builder;
            }
        }
        SubscriptionManager manager = (SubscriptionManager) this.delegate;
        manager.getClass();
        UpdateCallback l = manager.lockFor(contributor);
        TraceSection traceSection = Tracing.instance().start(l);
        manager.begin(contributor);
        Object c;
        try {
            TraceSection l2 = traceSection.begin();
            try {
                c = block.read();
            } finally {
                TraceSection.endSection(l2);
            }
        } finally {
            traceSection.close();
        }
        manager.end();
        return c;
    }
    */

    public final String formatUpdateError(String str) {
        int i = ((Language) this.delegate).ordinal();
        if (i == 0) {
            return "Cannot check for updates: ".concat(str);
        }
        if (i == 1) {
            return "Не удалось проверить обновления: ".concat(str);
        }
        Unreachable.unreachable();
        return null;
    }

    /**
     * This leaves delegate null until it is assigned.
     */
    public MultiAdapter() {}

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
