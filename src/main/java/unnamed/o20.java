/*
 * Wraps a Java Class and derives names for it through reflection: a() gives a qualified name and
 * b() a simple name. Each first passes the Java name to a kb method and falls back to names from
 * Class when that returns null. The static map b pairs each of the 23 listed classes with its list
 * position, 0 to 22. toString states that Kotlin reflection is not available.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class o20 implements m20 {
    public static final Map b;
    public final Class a;

    static {
        // Maps each function class to its position in the list.
        Iterable clsArr = CollectionsKt.listOf(new Class[]{s71.class, u71.class, i81.class, j81.class, k81.class, l81.class, m81.class, n81.class, o81.class, p81.class, t71.class, v71.class, w71.class, x71.class, y71.class, z71.class, a81.class, b81.class, c81.class, d81.class, f81.class, g81.class, h81.class});
        // The list size is used as the initial capacity, with 10 as the default for
        // non-collections.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(clsArr, 10));
        int i = 0;
        for (Object obj : clsArr) {
            int i2 = i + 1;
            // The index can go negative only through int overflow, which 23 entries cannot reach.
            if (i < 0) {
                vt.K();
                throw null;
            }
            // For example, the first listed class maps to 0 and the last to 22.
            arrayList.add(new xi2((Class) obj, Integer.valueOf(i)));
            i = i2;
        }
        b = MapsKt.toMap(arrayList);
    }

    public o20(Class cls) {
        // A null class is rejected with NullPointerException.
        cls.getClass();
        this.a = cls;
    }

    public final String a() {
        Class cls = this.a;
        cls.getClass();
        String arrayName = null;
        // Anonymous and local classes get no qualified name, so null is returned.
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            return null;
        }
        if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            // Only primitive component types are looked up. A String[] leaves arrayName null and
            // yields "kotlin.Array".
            if (componentType.isPrimitive()) {
                String primitiveName = kb.i(componentType.getName());
                arrayName = primitiveName != null ? primitiveName.concat("Array") : null;
            }
            return arrayName == null ? "kotlin.Array" : arrayName;
        }
        String mappedName = kb.i(cls.getName());
        // For a non-array class, a null from kb.i falls back to getCanonicalName.
        return mappedName == null ? cls.getCanonicalName() : mappedName;
    }

    public final String b() {
        Class cls = this.a;
        cls.getClass();
        String arrayName = null;
        if (cls.isAnonymousClass()) {
            return null;
        }
        // Unlike in a(), a local class gets a name here. Its simple name goes to gk3.R with the
        // enclosing method or constructor name plus "$", or to gk3.Q when neither exists.
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                return gk3.R(simpleName, enclosingMethod.getName() + "$");
            }
            Constructor enclosingConstructor = cls.getEnclosingConstructor();
            return enclosingConstructor != null ? gk3.R(simpleName, enclosingConstructor.getName() + "$") : gk3.Q(simpleName, '$', simpleName);
        } else if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String primitiveName = kb.D(componentType.getName());
                arrayName = primitiveName != null ? primitiveName.concat("Array") : null;
            }
            // A non-primitive component, as in Object[], gives plain "Array".
            return arrayName == null ? "Array" : arrayName;
        } else {
            String mappedName = kb.D(cls.getName());
            // A null from kb.D falls back to getSimpleName.
            return mappedName == null ? cls.getSimpleName() : mappedName;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when kc0.w gives equal values for both. hashCode uses that same
        // value, which keeps the two consistent.
        return (obj instanceof o20) && kc0.w(this).equals(kc0.w((o20) obj));
    }

    @Override
    public final int hashCode() {
        return kc0.w(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.a.toString() + " (Kotlin reflection is not available)";
    }
}
