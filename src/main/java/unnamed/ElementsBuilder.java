/*
 * Copies each element of kotlinx.serialization's JsonElementSerializer descriptor into the given
 * builder, in index order, so the built descriptor has the same element names, sub-descriptors,
 * annotations and optional flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;

/** The builder action of the JsonElement descriptor: adds the elements of kotlinx's own JsonElementSerializer descriptor. */
public final class ElementsBuilder implements Function1<ClassSerialDescriptorBuilder, Unit> {
    @Override
    public Unit invoke(ClassSerialDescriptorBuilder builder) {
        SerialDescriptor real = kotlinx.serialization.json.JsonElementSerializer.INSTANCE.getDescriptor();
        // The loop runs from 0 up to the element count, so an empty descriptor adds nothing.
        for (int i = 0; i < real.getElementsCount(); i++) {
            builder.element(real.getElementName(i), real.getElementDescriptor(i), real.getElementAnnotations(i), real.isElementOptional(i));
        }
        return Unit.INSTANCE;
    }
}
