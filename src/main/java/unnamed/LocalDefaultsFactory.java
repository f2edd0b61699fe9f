package unnamed;

import android.graphics.PathMeasure;

import dev.pridara.videodownloader.MainActivity;

import java.lang.annotation.Annotation;
import java.util.UUID;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * One class serves many default factories. The kind byte picks which value createDefault builds.
 */
public final class LocalDefaultsFactory implements Function0 {
    public final byte kind;

    /**
     * The key is ignored, and this constructor always selects kind 17.
     */
    /* Out of the build: DefaultsKey, the key this constructor takes, is named nowhere else.
    public LocalDefaultsFactory(DefaultsKey key) {
        kind = 17;
    }
    */

    // each kind yields a different value
    @Override
    public final Object invoke() {
        // Kinds 5, 7, 8, 20 and 25 yield null. Kinds 6 and 10 throw, so their locals must be
        // provided explicitly. Any kind above 28 or below 0 yields a new FallbackValue.
        byte kind = this.kind;
        switch (kind) {
            /* Out of the build: kinds 0 to 4 are library CompositionLocal defaults of types no code names but these lines
               (DefaultsHolder, FallbackHolder, NodeLambdas, IntPair, IndexPair).
            case 0:
                return DefaultsHolder.INSTANCE;
            case 1:
                return FallbackHolder.INSTANCE;
            case 2:
                return new NodeLambdas(3);
            case 3:
                return new IntPair(0, 0);
            case 4:
                return new IndexPair(0, 0);
            */
            case 5:
                return null;
            case 6:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 7:
                return null;
            case 8:
                return null;
            /* Out of the build: kind 9 is a library default of types no code names but these lines (TokenSet, TokenHolder, ComposeDefaults).
            case 9:
                {
                    TokenSet tokens = TokenHolder.TOKENS;
                    return ComposeDefaults.LOCAL_DEFAULT;
                }
            */
            case 10:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            /* Out of the build: kinds 11 and 12 are library defaults through names no code has but these lines (MainActivity.initMarker,
               StateFactory, SharedDefault).
            case 11:
                {
                    int marker = MainActivity.initMarker;
                    return StateFactory.newMutableState(Boolean.FALSE);
                }
            case 12:
                return SharedDefault.INSTANCE;
            */
            case 13:
                {
                    MediaKind[] kinds = MediaKind.values();
                    return new EnumSerializer("dev.example.videodownloader.core.MediaKind", kinds);
                }
            case 14:
                // A fresh random UUID on every call, so no two defaults are equal.
                return UUID.randomUUID();
            /* Out of the build: kind 15 is a library default of types no code names but these lines (Dimens, SizeDefaults).
            case 15:
                {
                    float size = Dimens.BASE_SIZE;
                    return SizeDefaults.INSTANCE;
                }
            */
            case 16:
                {
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
                    // The scope is handed to cancelScope before it is returned.
                    CoroutineScopeKt.cancel(scope, null);
                    return scope;
                }
            case 17:
                {
                    // Both checks test constants: the name is not blank and OBJECT is not CLASS.
                    // So the descriptor branch is always taken, and the trailing null is reached
                    // only if illegalArgument returns.
                    SerialKind descriptorKind = StructureKind.OBJECT.INSTANCE;
                    SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                    if (!StringsKt.isBlank("kotlin.Unit")) {
                        if (descriptorKind != StructureKind.CLASS.INSTANCE) {
                            ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                            return new SerialDescriptorImpl("kotlin.Unit", descriptorKind, builder.getElementNames$kotlinx_serialization_core().size(),
                                    ArraysKt.toList(typeParameters), builder);
                        }
                        Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    } else {
                        Errors.illegalArgument("Blank serial names are prohibited");
                    }
                    return null;
                }
            /* Out of the build: kinds 18 and 19 are library defaults (DefaultStore, no code names it; compose-ui's AndroidPathMeasure, whose
               constructor is internal).
            case 18:
                return new DefaultStore();
            case 19:
                return new PathMeasureWrapper(new PathMeasure());
            */
            case 20:
                return null;
            case 21:
                // Kinds 21 and 22 yield the same serializer.
                return PlanTier.Companion.serializer();
            case 22:
                return PlanTier.Companion.serializer();
            case 23:
                // Serial names and annotation entries are matched to values() by position. Their
                // lengths must equal the constant count, and reordering the constants changes the
                // mapping.
                return EnumsKt.createMarkedEnumSerializer("dev.example.videodownloader.core.PlanTier", PlanTier.values(),
                        new String[]{"free", "pro"}, new Annotation[][]{null, null});
            /* Out of the build: kind 24 is a library default of types no code names but these lines (TypeSet, TypeDefaults, StyleDefaults).
            case 24:
                {
                    TypeSet types = TypeDefaults.DEFAULTS;
                    return StyleDefaults.DEFAULT;
                }
            */
            case 25:
                return null;
            case 26:
                return EnumsKt.createMarkedEnumSerializer("dev.example.videodownloader.core.PlaylistBehavior",
                        PlaylistMode.values(), new String[]{"videoOnly", "ask", "wholePlaylist"},
                        new Annotation[][]{null, null, null});
            case 27:
                return EnumsKt.createMarkedEnumSerializer("dev.example.videodownloader.core.Quality", Provider.values(),
                        new String[]{"best", "p2160", "p1080", "p720", "p480", "audioOnly"},
                        new Annotation[][]{null, null, null, null, null, null});
            case 28:
                return EnumsKt.createMarkedEnumSerializer("dev.example.videodownloader.core.QuotaState",
                        QuotaState.values(), new String[]{"ok", "warn", "full"}, new Annotation[][]{null, null, null});
            /* Out of the build: the default kind builds FallbackValue, which no code names but this line.
            default:
                return new FallbackValue();
            */
        }
        return null;
    }

    public LocalDefaultsFactory(byte kind) {
        this.kind = kind;
    }
}
