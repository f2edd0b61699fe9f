package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's compiler intrinsics (kotlin.jvm.internal.Intrinsics), under the name the Java code calls them by. */
public final class FlowUtils {
    private FlowUtils() {
    }

    /** kotlinx's MutableStateFlow(value) (Flow2). */
    public static Flow2 wrapState(Object value) {
        return new Flow2<>(value);
    }

    public static boolean equalsNullable(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean applyCallback(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int compareInts(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /** Compose's LaunchedEffect(key, block) (EffectsKt), under the name the screens call it by. */
    /** rememberEffectScope (LaunchedEffect(key)) under the name the browser screen calls it by. */
    public static void keyedEffect(kotlin.jvm.functions.Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        rememberEffectScope(block, composer, key);
    }

    public static void rememberEffectScope(kotlin.jvm.functions.Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** Compose's DisposableEffect(key, effect) (EffectsKt), under the name the screens call it by. */
    public static void disposable(Object key, kotlin.jvm.functions.Function1 effect, androidx.compose.runtime.Composer composer) {
        androidx.compose.runtime.EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    /** Arrangement.Top, the arrangement a column lays its children out with by default. */
    public static final androidx.compose.foundation.layout.Arrangement.Vertical defaultHasher = androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Compose's LaunchedEffect(key1, key2, block) (EffectsKt). */
    public static void pairEffect(Object key1, Object key2, kotlin.jvm.functions.Function2 block, androidx.compose.runtime.Composer composer) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** The scope rememberCoroutineScope() gives: bound to this point of the composition (EffectsKt.createCompositionCoroutineScope). */
    public static kotlinx.coroutines.CoroutineScope createScope(androidx.compose.runtime.Composer composer) {
        return androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composer);
    }
}
