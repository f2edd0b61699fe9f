package unnamed;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2 under the name the Java code implements it by. */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
