/*
 * Empty abstract base that gives subclasses the EditableItem type.
 */
package unnamed;

public abstract class AbstractEditableItem implements EditableItem {
}
