/*
 * Looks up Throwable's addSuppressed(Throwable) and getSuppressed by reflection once, at class
 * load. Either field stays null if no matching public method is found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSuppressionHelper {
    public static final Method addSuppressedMethod;
    public static final Method getSuppressedMethod;

    static {
        Method[] methodArray = Throwable.class.getMethods();
        methodArray.getClass();
        Method addSuppressed = null;
        for (Method method : methodArray) {
            if (FlowUtils.equalsNullable(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();
                // Only an overload with exactly one parameter of type Throwable is accepted; any
                // other arity yields null and is skipped.
                Object currentThrowable = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (FlowUtils.equalsNullable(currentThrowable, Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
        }
        addSuppressedMethod = addSuppressed;
        Method getSuppressed = null;
        // getSuppressed is matched by name alone: the first public method with that name is taken
        // from the same array.
        for (Method method : methodArray) {
            if (FlowUtils.equalsNullable(method.getName(), "getSuppressed")) {
                getSuppressed = method;
                break;
            }
        }
        getSuppressedMethod = getSuppressed;
    }
}
