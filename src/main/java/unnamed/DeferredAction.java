/*
 * Holds one of three deferred operations in a single class: the kind byte picks the branch of b,
 * and target, source and amount carry that branch's inputs, cast back to their expected types when
 * b runs. Kind 0 drops stale entries from a count table, kind 1 places a box shifted by a clamped
 * amount, and any other kind places a box by a scroll state it has just updated. b always returns
 * j14.a.
 */
package unnamed;

public final class DeferredAction implements BoxWriter {
    /**
     * Selects the branch in b; the LayoutBox constructor fixes it at 2, which lands in the default
     * branch.
     */
    public final byte kind;
    public final Object target;
    public final int amount;
    public final Object source;

    public DeferredAction(k44 target, LayoutBox source, int amount) {
        this.kind = 2;
        this.target = target;
        this.source = source;
        this.amount = amount;
    }

    @Override
    public final Object b(Object argument) {
        byte kind = this.kind;
        j14 result = j14.a;
        int amount = this.amount;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 0:
                kv2 entry = (kv2) target;
                o92 counts = (o92) source;
                ga0 owner = (ga0) argument;
                // Work happens only when entry.e matches amount, counts equals entry.f and the
                // argument is an ma0; otherwise nothing changes.
                if (entry.e == amount) {
                    if (FlowUtils.equalsNullable(counts, entry.f) && (owner instanceof ma0)) {
                        long[] metadata = counts.a;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            // Walk the metadata word of each 8-slot group and visit only occupied slots
                            while (true) {
                                long word = metadata[group];
                                // When this masked test equals the constant, none of the group's
                                // slot bytes are inspected.
                                if (((-9187201950435737472L) & (((~word) << 7) & word)) != -9187201950435737472L) {
                                    // Evaluates to 8 while group is below lastGroup and to 7 when
                                    // they are equal, because ~0 is -1 and its sign bit gives 1;
                                    // with lastGroup 2, groups 0 and 1 scan 8 slots and group 2
                                    // scans 7.
                                    int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        if ((255 & word) < 128) {
                                            int index = (group << 3) + slot;
                                            Object key = counts.b[index];
                                            // A slot is stale when its stored count in counts.c
                                            // differs from amount.
                                            boolean stale = counts.c[index] != amount;
                                            if (stale) {
                                                ma0 ownerImpl = (ma0) owner;
                                                aa2 observed = ownerImpl.o;
                                                kc0.L(observed, key, entry);
                                                if (key instanceof dn0) {
                                                    dn0 dependent = (dn0) key;
                                                    if (!observed.c(dependent)) {
                                                        kc0.M(ownerImpl.r, dependent);
                                                    }
                                                    aa2 tracked = entry.g;
                                                    if (tracked != null) {
                                                        tracked.k(key);
                                                    }
                                                }
                                            }
                                            if (stale) {
                                                // The slot is cleared only after its key has gone
                                                // through kc0.L and the dn0 handling.
                                                counts.f(index);
                                            }
                                        }
                                        word >>= 8;
                                    }
                                    // A group with fewer than 8 slots is the last one, so the walk
                                    // ends there.
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                }
                break;
            case 1:
                e43 container = (e43) target;
                LayoutBox box = (LayoutBox) source;
                nl2 placement = (nl2) argument;
                // The available amount is clamped to at least 0 and caps amount; for example
                // amount 50 with 30 available gives a shift of -30.
                int available = container.w.a.g();
                if (available < 0) {
                    available = 0;
                }
                if (available <= amount) {
                    amount = available;
                }
                int shift = -amount;
                // When container.x is true the shift goes to dy, otherwise to dx.
                boolean reversed = container.x;
                int dx = reversed ? 0 : shift;
                int dy = reversed ? shift : 0;
                // placement.f is set only for the duration of this placement call and reset
                // afterwards.
                placement.f = true;
                nl2.k(placement, box, dx, dy);
                placement.f = false;
                break;
            default:
                k44 field = (k44) target;
                LayoutBox fieldBox = (LayoutBox) source;
                nl2 fieldPlacement = (nl2) argument;
                int offset = field.b;
                qr3 scrollState = field.a;
                uw3 transform = field.c;
                // A missing layout passes null to jh3.f instead of layout.a.
                bt3 layout = (bt3) field.d.a();
                uv2 rect = jh3.f(fieldPlacement, offset, transform, layout != null ? layout.a : null, false, fieldBox.f);
                // The scroll state is updated before the next line reads it, since the vertical
                // placement is the negated, rounded value of scrollState.a.g().
                scrollState.a(mh2.Vertical, rect, amount, fieldBox.j);
                nl2.j(fieldPlacement, fieldBox, 0, Math.round(-scrollState.a.g()));
                break;
        }
        return result;
    }

    /**
     * Accepts any kind byte; values other than 0 and 1 reach the default branch, which casts
     * target to k44 and source to LayoutBox.
     */
    public DeferredAction(byte kind, int amount, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
        this.source = source;
    }
}
