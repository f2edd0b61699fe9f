/*
 * Tracks the listeners of a transfer source and drives their timing and byte counters: q marks the
 * start of a transfer, j adds bytes, and n closes the transfer and reports a bandwidth sample. The
 * flag f gates every counter update; with f false the loops lock each listener but change none.
 * Listeners live in list j with count k, which o keeps in step while skipping duplicates. l holds
 * the spec of the current transfer between q and n.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Base implementation for {@link fg0} that keeps track of its listeners.
 */
public abstract class mo implements fg0 {
    /**
     * The number of registered listeners; the loops use it as their bound instead of the list
     * size, so every add must raise it.
     */
    public int k;
    public gg0 l;
    public final boolean f;
    public final ArrayList j;

    public mo(boolean f) {
        this.f = f;
        j = new ArrayList<>(1);
    }

    /**
     * Adds the given number of transferred bytes to every listener.
     */
    public final void j(int bytes) {
        gg0 spec = this.l;
        String ignoredInfo = y24.a;
        for (int index = 0; index < k; index++) {
            ri0 listener = (ri0) j.get(index);
            boolean network = this.f;
            synchronized (listener) {
                fx2 ignoredShared = ri0.p;
                int counts;
                if (network) {
                    byte specFlags = spec.g;
                    counts = 1;
                } else {
                    counts = 0;
                }
                // listener.i collects the bytes of the current sample until n reports it and
                // clears it.
                if (counts != 0) {
                    listener.i += (long) bytes;
                }
            }
        }
    }

    /**
     * Notifies every listener that the current transfer ended.
     */
    public final void n() {
        gg0 spec = this.l;
        String ignoredInfo = y24.a;
        for (int index = 0; index < this.k; index++) {
            ri0 listener = (ri0) j.get(index);
            boolean network = this.f;
            synchronized (listener) {
                fx2 ignoredShared = ri0.p;
                int counts;
                if (network) {
                    byte specFlags = spec.g;
                    counts = 1;
                } else {
                    counts = 0;
                }
                if (counts != 0) {
                    // Passes whether a transfer is open (listener.g > 0) to ic0.B before closing
                    // one.
                    ic0.B(listener.g > 0);
                    listener.d.getClass();
                    long now = SystemClock.elapsedRealtime();
                    // The time elapsed since the sample began, in elapsedRealtime milliseconds. j
                    // keeps the running total of time and k the running total of bytes, and both
                    // feed the threshold below.
                    int elapsedMs = (int) (now - listener.h);
                    listener.j += (long) elapsedMs;
                    long totalBytes = listener.k;
                    long sampleBytes = listener.i;
                    listener.k = totalBytes + sampleBytes;
                    // A sample of zero elapsed time is not reported; its bytes stay in i and its
                    // start time stays in h, so both carry into the next sample.
                    if (elapsedMs > 0) {
                        // The weight is the square root of the sample size and the rate is in bits
                        // per second. For example, 250,000 bytes over 500 ms gives weight 500 and
                        // a rate of 250,000 × 8000 / 500 = 4,000,000.
                        listener.f.a((int) Math.sqrt(sampleBytes), sampleBytes * 8000.0F / elapsedMs);
                        // The estimate l is refreshed from f.i() only once at least 2000 ms or
                        // 524,288 bytes have been counted in total; before that, c receives the
                        // previous value.
                        if (listener.j >= 2000L || listener.k >= 524288L) {
                            listener.l = (long) listener.f.i();
                        }
                        listener.c(elapsedMs, listener.i, listener.l);
                        listener.h = now;
                        listener.i = 0L;
                    }
                    // Closes one transfer; when g returns to 0, the next q restarts the sample
                    // clock.
                    listener.g--;
                }
            }
        }
        this.l = null;
    }

    @Override
    public final void o(ri0 listener) {
        listener.getClass();
        ArrayList listeners = this.j;
        // Adding the same listener twice is ignored, so it is never counted twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            k++;
        }
    }

    public final void p() {
        for (int index = 0; index < k; index++) {
            ((ri0) j.get(index)).getClass();
        }
    }

    /**
     * Notifies every listener that a transfer of the given spec begins.
     */
    public final void q(gg0 spec) {
        this.l = spec;
        for (int index = 0; index < k; index++) {
            ri0 listener = (ri0) j.get(index);
            boolean network = this.f;
            synchronized (listener) {
                fx2 ignoredShared = ri0.p;
                if (network) {
                    // Only the first of overlapping transfers sets the sample start time; later
                    // ones just raise the open count g.
                    if (listener.g == 0) {
                        listener.d.getClass();
                        listener.h = SystemClock.elapsedRealtime();
                    }
                    listener.g++;
                }
            }
        }
    }
}
