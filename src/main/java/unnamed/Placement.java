/*
 * Three ordered constants with ordinals 0, 1 and 2.
 */
package unnamed;

public enum Placement {

    BEFORE,

    ON,

    AFTER,
}
