// A bound reference to a no-argument method (ActionHandler's kinds: Kotlin's FunctionReference of a Function0), under the name
// the found-videos panel casts it to before it hands it on as a Clock.
package unnamed;

public interface Action extends Clock {
}
