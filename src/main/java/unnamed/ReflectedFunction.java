// A bound reference to a no-argument method (Kotlin's KFunction of a Function0), under the name the found-videos panel's report item
// (ComposeContentLambda kind 8) casts it to before it hands it on as a Clock: an Action.
package unnamed;

public interface ReflectedFunction extends Action {
}
