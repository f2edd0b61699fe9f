// Compose's Color boxed (an inline class Java can't box itself): its packed value, as the job card takes its status colour.
package unnamed;

public final class TimeConstants {
    public final long value;

    public TimeConstants(long value) {
        this.value = value;
    }
}
