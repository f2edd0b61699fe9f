/*
 * Four trigger kinds, with ordinals 0 to 3 in the order declared.
 */
package unnamed;

public enum TriggerType {
  LAUNCH,
  FOREGROUND,
  TIMER,
  MANUAL;
}
