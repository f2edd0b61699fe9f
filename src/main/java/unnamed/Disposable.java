/*
 * Adds a dispose operation to the combined PropertyView and BoxWriter contract.
 */
package unnamed;

public interface Disposable extends PropertyView, BoxWriter {
   void dispose();
}
