/*
 * Four overflow choices: visible, clipped, or two indicator expansion modes.
 */
package unnamed;

public enum OverflowMode {
   Visible,

   Clip,

   ExpandIndicator,

   ExpandOrCollapseIndicator;
}
