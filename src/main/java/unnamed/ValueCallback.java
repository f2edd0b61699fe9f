// A cloud file row's progress for its bar (ComposeContentLambda kind 1; R8's kind 7 of a merged lambda class): the copy's percent as a fraction.
package unnamed;

public final class ValueCallback implements Clock {
    public final Integer percent;
    public final byte kind;

    public ValueCallback(Integer percent, byte kind) {
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return percent / 100.0F;
    }
}
