package unnamed;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Returns the default value or serializer selected by kind. Kinds 14 and up report a missing
 * composition local.
 */
public final class ComposeDefaultsProvider implements Function0 {
    public final byte kind;

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return DownloadStatus.serializer();
            /* Out of the build: kind 1 serializes a record field through dw1, which no code names but this line.
            case 1:
                return new dw1(StringSerializer.INSTANCE);
            */
            case 2:
                return new ArrayListSerializer(CookieSerializer.INSTANCE);
            /* Out of the build: kinds 3 and 4 list records whose serializer, ItemSerializer, no code names but these lines.
            case 3:
                return new uj(ItemSerializer.INSTANCE);
            case 4:
                return new uj(ItemSerializer.INSTANCE);
            */
            case 5:
                // The name and annotation arrays each hold nine entries matched by position to the
                // constants. Adding a constant means extending both arrays.
                return EnumsKt.createMarkedEnumSerializer("dev.pridara.videodownloader.core.savezy.CloudFetchStatus", DownloadStatus.values(), new String[]{"queued", "downloading", "processing", "uploading", "paused", "failed", "cancelled", "completed", null}, new Annotation[][]{null, null, null, null, null, null, null, null, null});
            /* Out of the build: kind 6 lists records whose serializer, EntrySerializer, no code names but this line; kind 7 is
               material3's LocalColorScheme default (a ColorScheme of its internal constructor, g60.f).
            case 6:
                return new uj(EntrySerializer.INSTANCE);
            case 7:
                return g60.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535);
            */
            case 8:
                return Boolean.TRUE;
            case 9:
                return Unit.INSTANCE;
            /* Out of the build: kind 10 is a compose-ui default that builds a LayoutNode through its internal constructor.
            case 10:
                return new LayoutNode(2);
            */
            case 11:
                return null;
            case 12:
                return null;
            case 13:
                return null;
            /* Out of the build: kinds 14 and up are compose-ui's CompositionLocal defaults (its private noLocalProvidedFor; kind 16
               an unidentified sa0; LocalClipboard and LocalAutofillManager of a Compose newer than the one served).
            case 14:
                CompositionLocalsKt.noLocalProvidedFor("LocalViewConfiguration");
                // Reached only if noLocalProvidedFor returns. In that case, throw null raises
                // NullPointerException.
                throw null;
            case 15:
                CompositionLocalsKt.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            case 16:
                return new sa0();
            case 17:
                return null;
            case 18:
                CompositionLocalsKt.noLocalProvidedFor("LocalAutofillTree");
                throw null;
            case 19:
                CompositionLocalsKt.noLocalProvidedFor("LocalAutofillManager");
                throw null;
            case 20:
                CompositionLocalsKt.noLocalProvidedFor("LocalClipboardManager");
                throw null;
            case 21:
                CompositionLocalsKt.noLocalProvidedFor("LocalClipboard");
                throw null;
            case 22:
                CompositionLocalsKt.noLocalProvidedFor("LocalGraphicsContext");
                throw null;
            case 23:
                CompositionLocalsKt.noLocalProvidedFor("LocalFontFamilyResolver");
                throw null;
            case 24:
                CompositionLocalsKt.noLocalProvidedFor("LocalDensity");
                throw null;
            case 25:
                CompositionLocalsKt.noLocalProvidedFor("LocalFocusManager");
                throw null;
            case 26:
                CompositionLocalsKt.noLocalProvidedFor("LocalFontLoader");
                throw null;
            case 27:
                CompositionLocalsKt.noLocalProvidedFor("LocalHapticFeedback");
                throw null;
            case 28:
                CompositionLocalsKt.noLocalProvidedFor("LocalInputManager");
                throw null;
            // Every kind from 29 up ends here and reports LocalLayoutDirection.
            default:
                CompositionLocalsKt.noLocalProvidedFor("LocalLayoutDirection");
                throw null;
            */
        }
        return null;
    }

    public ComposeDefaultsProvider(byte kind) {
        this.kind = kind;
    }
}
