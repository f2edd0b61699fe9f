/*
 * Callback that takes one line of downloader output at a time, tagged with marker prefixes, and
 * updates progress and format state captured from the enclosing download. Its six capture fields
 * are untyped and cast by invoke. Mutable Ref holders carry the running byte count, the
 * accumulated offset and the last total between calls, so one instance must receive the lines of a
 * download in order. Request lines fill a shared format map, progress lines drive the onProgress
 * callback, and format, error and warning lines go to the job's logger.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class YtDlpOutputHandler implements Function1 {
    /**
     * Switch key read by invoke; it is fixed at construction.
     */
    public final byte variant;
    public final Serializable firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;
    public final Object fifthCapture;
    public final Object sixthCapture;

    /**
     * Stores the six captures in argument order; their required runtime types depend on the branch
     * invoke takes, and a mismatch fails only when invoke casts them.
     */
    public YtDlpOutputHandler(Serializable serializable, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, byte b) {
        this.variant = b;
        this.firstCapture = serializable;
        this.secondCapture = obj;
        this.thirdCapture = obj2;
        this.fourthCapture = obj3;
        this.fifthCapture = obj4;
        this.sixthCapture = obj5;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        int i = 0;
        switch (b) {
            /* Box placement (compose-foundation's private BoxKt.placeInBox): the real Box runs it; left out of the build.
            // Each placeable is paired with the measurable at the same index, so measurables must
            // be at least as long as placeables.
            case 0:
                ol2[] placeables = (ol2[]) this.firstCapture;
                List measurables = (List) this.secondCapture;
                xk1 measureScope = (c22) this.thirdCapture;
                xw2 widthRef = (xw2) this.fourthCapture;
                xw2 heightRef = (xw2) this.fifthCapture;
                fu policy = (fu) this.sixthCapture;
                nl2 placementScope = (nl2) obj;
                int length = placeables.length;
                int i2 = 0;
                while (i < length) {
                    ol2 placeable = placeables[i];
                    cu.d(placementScope, placeable, (v12) measurables.get(i2), measureScope.getLayoutDirection(), widthRef.f, heightRef.f, policy.a);
                    i++;
                    i2++;
                }
                return unit;
            */
            // Every other variant handles one line of yt-dlp output. Lines matching none of the
            // prefixes are ignored.
            default:
                // These casts fix the capture order: the last byte count, the offset from earlier
                // transfers, the last known total, the progress callback, the job that supplies
                // the logger, and the holder that receives the format map.
                Ref.LongRef bytesDownloaded = (Ref.LongRef) this.firstCapture;
                Ref.LongRef bytesOffset = (Ref.LongRef) this.secondCapture;
                Ref.ObjectRef lastTotal = (Ref.ObjectRef) this.thirdCapture;
                Function1 onProgress = (Function1) this.fourthCapture;
                Logger2 logger = ((VideoDownloadJob) this.fifthCapture).logger;
                Ref.ObjectRef formatsHolder = (Ref.ObjectRef) this.sixthCapture;
                String line = (String) obj;
                List sharedItems = YtDlpUtils.items;
                // Progress is parsed first for every line, but it is used only when the line is
                // not a request line.
                boolean isProgress = StringsKt.startsWith(line, "VDPROG|", false);
                Map formats = null;
                Long totalWithOffset = null;
                Pair progress;
                List parts;
                Double downloadedValue;
                // A progress line needs at least four '|'-separated fields after the prefix and a
                // numeric field 1, and field 0 is ignored; for example, VDPROG|x|1500.5|3000|NA
                // yields (1500, 3000).
                if (isProgress && (parts = StringsKt.split(StringsKt.removePrefix(line, "VDPROG|"), new char[]{'|'}, false, 0)).size() >= 4
                        && (downloadedValue = StringsKt.toDoubleOrNull((String) parts.get(1))) != null) {
                    double doubleValue = downloadedValue;
                    Double totalValue = StringsKt.toDoubleOrNull((String) parts.get(2));
                    // When field 2 is not a number, field 3 is the fallback total, and if neither
                    // parses the total stays null.
                    if (totalValue == null) {
                        totalValue = StringsKt.toDoubleOrNull((String) parts.get(3));
                    }
                    // Casting to long truncates toward zero, so 1500.9 becomes 1500.
                    progress = new Pair(Long.valueOf((long) doubleValue), totalValue != null ? Long.valueOf((long) totalValue.doubleValue()) : null);
                } else {
                    progress = null;
                }
                boolean isRequest = StringsKt.startsWith(line, "VDREQ|", false);
                LogLevel info = LogLevel.INFO;
                Map extras = EmptyAttributes.INSTANCE;
                if (isRequest) {
                    if (StringsKt.startsWith(line, "VDREQ|", false)) {
                        Object parsed;
                        try {
                            // Everything after the prefix is trimmed and parsed as JSON, and any
                            // exception is caught into ErrorResult; a non-array result or a failed
                            // parse leaves formats null, so the line changes nothing.
                            JsonElement element = Json.Default.parseToJsonElement(StringUtils.trim(StringUtils.substringAfter(line, "VDREQ|")).toString());
                            if (element instanceof JsonArray) {
                                parsed = (JsonArray) element;
                            } else {
                                parsed = null;
                            }
                        } catch (Throwable e) {
                            parsed = new ErrorResult(e);
                        }
                        JsonArray array = (JsonArray) (parsed instanceof ErrorResult ? null : parsed);
                        if (array != null) {
                            ArrayList objects = new ArrayList<>();
                            // Elements of the array that are not objects are skipped.
                            for (JsonElement element : (List<JsonElement>) array) {
                                if (element instanceof JsonObject) {
                                    objects.add((JsonObject) element);
                                }
                            }
                            ArrayList pairs = new ArrayList<>();
                            int size = objects.size();
                            while (i < size) {
                                JsonObject object = (JsonObject) objects.get(i);
                                i++;
                                List entryItems = YtDlpUtils.items;
                                String formatId = YtDlpUtils.getString(object, "format_id");
                                Pair pair;
                                // Objects without a format_id are dropped, and the rest map their
                                // format_id to the value getStringValue returns for language.
                                if (formatId != null) {
                                    pair = new Pair(formatId, YtDlpUtils.getStringValue(object, "language"));
                                } else {
                                    pair = null;
                                }
                                if (pair != null) {
                                    pairs.add(pair);
                                }
                            }
                            // toMap keeps the last pair when a format_id repeats.
                            formats = MapsKt.toMap(pairs);
                        }
                    }
                    if (formats != null) {
                        // The previous map is replaced, even by an empty one when the array had no
                        // usable objects.
                        formatsHolder.element = formats;
                        logger.log(info, "yt-dlp formats: "
                                .concat(ListUtils.joinToString((Iterable) formats.entrySet(), null, null, null, null, 31)),
                                extras);
                    }
                } else if (progress != null) {
                    long longValue = ((Number) progress.getFirst()).longValue();
                    Long total = (Long) progress.getSecond();
                    long previous = bytesDownloaded.element;
                    // A drop in the byte count is treated as a restart: the offset grows by the
                    // last total, or by the last count when no total was known; for example, a
                    // previous 900 of total 1000 followed by 50 adds 1000 to the offset.
                    if (longValue < previous) {
                        Long previousTotal = (Long) lastTotal.element;
                        bytesOffset.element = bytesOffset.element + (previousTotal != null ? previousTotal.longValue() : previous);
                    }
                    bytesDownloaded.element = longValue;
                    // The total is overwritten even with null, so a later restart falls back to
                    // the byte count.
                    lastTotal.element = total;
                    if (total != null) {
                        totalWithOffset = bytesOffset.element + total.longValue();
                    }
                    // The fraction covers only the current count and is 0.0 when the total is
                    // missing or not positive, while the reported bytes and total include the
                    // offset; for example, offset 1000, count 50 and total 200 give 0.25, 1050 and
                    // 1200.
                    onProgress.invoke(new Progress(total != null && total.longValue() > 0L ? (double) longValue / total.longValue() : 0.0,
                            bytesOffset.element + longValue, totalWithOffset));
                } else if (StringsKt.startsWith(line, "VDFMT|", false)) {
                    // Format lines are logged at INFO with the prefix removed and the surrounding
                    // whitespace trimmed.
                    logger.log(info, "yt-dlp format: " + StringsKt.trim(StringsKt.removePrefix(line, "VDFMT|")).toString(), extras);
                } else if (StringsKt.startsWith(line, "ERROR:", false) || StringsKt.startsWith(line, "WARNING:", false)) {
                    // Error and warning lines are logged at WARNING, cut to their first 500 characters.
                    logger.log(LogLevel.WARNING, StringsKt.take(line, 500), extras);
                }
                // Always returns Unit, including for lines that were ignored.
                return unit;
        }
    }
}
