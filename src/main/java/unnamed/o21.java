/*
 * Interface of five methods over float values and long time arguments.
 */
package unnamed;

public interface o21 {
    float h();

    float i(float start, long positionNanos);

    float j(float start, float end, long startTimeNanos);

    long k(float target);

    float m(float start, float end);
}
