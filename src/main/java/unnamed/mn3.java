/*
 * Composes a clickable surface around content r. The modifier f is combined with q52.a, and the
 * background comes from on3.d applied to color k and tonal elevation l. Shadow elevation q is
 * converted through the value read from ta0.h, and on3.c and ql.A wrap these with border m,
 * enabled flag o and onClick p. The result hosts one layout node with a cu.c policy, into which r
 * is composed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class mn3 implements i81 {
    public final q62 f;
    public final wa3 j;
    public final long k;
    public final float l;
    public final nt m;
    public final i92 n;
    public final boolean o;
    public final s71 p;
    public final float q;
    public final m80 r;

    public mn3(q62 modifier, wa3 shape, long color, float tonalElevation, nt border, i92 interactionSource,
            boolean enabled, s71 onClick, float shadowElevation, m80 content) {
        this.f = modifier;
        this.j = shape;
        this.k = color;
        this.l = tonalElevation;
        this.m = border;
        this.n = interactionSource;
        this.o = enabled;
        this.p = onClick;
        this.q = shadowElevation;
        this.r = content;
    }

    @Override
    public final Object l(Object composerArg, Object changedArg) {
        b91 composer = (b91) composerArg;
        int flags = ((Number) changedArg).intValue();
        // When composer.R declines, U is called instead and nothing is emitted on this pass.
        if (composer.R(flags & 1, (flags & 3) != 2)) {
            cd1 ignored = nk1.a;
            q52 sizeModifier = q52.a;
            q62 modifier = f.d(sizeModifier);
            long background = on3.d(k, l, composer);
            Object density = composer.j(ta0.h);
            float shadowElevation = this.q;
            float shadowPx = ((vm0) density).a0(shadowElevation);
            q62 surface = on3.c(modifier, this.j, background, m, shadowPx);
            j03 indication = h03.a(false, 0.0F, 7);
            s71 onClick = this.p;
            q62 clickable = jb4.j(ql.A(surface, n, indication, this.o, null, onClick, 24));
            a22 boxPolicy = cu.c(f8.j, true);
            int compositeHash = vt.q(composer);
            vk2 locals = composer.l();
            q62 materialized = k12.E(composer, clickable);
            n90.c.getClass();
            // The node is created when composer.S is set and reused otherwise, then receives its
            // policy, locals, hash and modifier in that order before the content runs.
            composer.c0();
            if (composer.S) {
                composer.k(iq1.a0);
            } else {
                composer.m0();
            }
            eh3.i(f8.G, composer, boxPolicy);
            eh3.i(f8.F, composer, locals);
            c90 setHash = f8.H;
            // The key hash is written only on insertion or when the stored value differs, so
            // unchanged recompositions skip the write.
            if (composer.S || !Intrinsics.areEqual(composer.O(), compositeHash)) {
                zq2.o(compositeHash, composer, compositeHash, setHash);
            }
            eh3.i(f8.E, composer, materialized);
            zq2.n(0, r, composer, true);
        } else {
            composer.U();
        }
        return j14.a;
    }
}
