/*
 * A state reducer for one upload key. If the key has an entry in the uploading map, it applies the
 * mapper to the current partial upload, records the ratio capped at 1.0 as progress, and returns
 * an AccountState copy holding the new maps. If the key has no entry, it returns the input state
 * unchanged.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class PartialUploadUpdater
implements BoxWriter {
    public final String key;
    public final Function1 mapper;
    public final double ratio;

    public PartialUploadUpdater(String string, Function1 boxWriter, double d) {
        this.key = string;
        this.mapper = boxWriter;
        this.ratio = d;
    }

    @Override
    public final Object invoke(Object object) {
        AccountState accountState = (AccountState) object;
        Map uploads = accountState.partial;
        Map progress = accountState.uploading;
        String key = this.key;
        // Untracked keys are ignored, so updates that arrive for uploads no longer listed are
        // dropped.
        if (!progress.containsKey(key)) {
            return accountState;
        }
        Object current = uploads.get(key);
        PartialUpload partialUpload = (PartialUpload) this.mapper.invoke(current);
        double ratio = this.ratio;
        // Only the upper bound is clamped; a ratio below zero passes through unchanged.
        Double clamped = ratio > 1.0 ? 1.0 : ratio;
        Map newProgress;
        if (progress.isEmpty()) {
            newProgress = Collections.singletonMap(key, clamped);
        } else {
            // The input maps are copied, never mutated, so the previous AccountState stays intact;
            // LinkedHashMap keeps the existing key order.
            AbstractMap copy = new LinkedHashMap<>(progress);
            copy.put(key, clamped);
            newProgress = copy;
        }
        // A null result from the mapper leaves the partial map as it was while progress still
        // updates.
        if (partialUpload != null) {
            if (uploads.isEmpty()) {
                uploads = Collections.singletonMap(key, partialUpload);
            } else {
                LinkedHashMap copy = new LinkedHashMap<>(uploads);
                uploads = copy;
                copy.put(key, partialUpload);
            }
        }
        // Only the progress and partial-upload arguments carry new values here.
        return AccountState.copy(accountState, false, null, null, null, null, null, null, false, null, null, newProgress, uploads, null, null, null, null,
                null, null, null, null, null, null, null, 8385535);
    }
}
