// kotlin.sequences' lazy sequences and kotlin.collections' reversed list view, under the names the support report (VideoSourceLoader kind 0) builds them by; each hands on to the stdlib.
package unnamed

/** A lazy sequence of values (kotlin.sequences.Sequence). */
interface ValueSequence<T> : Sequence<T>

/** The matches of a regex in a text (Regex.findAll). */
class MatchSequence(private val matches: Sequence<MatchResult>) : ValueSequence<MatchResult> {
    override fun iterator() = matches.iterator()
}

/** [source] with [transform] applied to each value (Sequence.map). */
class MappedSequence<T, R>(source: Sequence<T>, transform: (T) -> R) : ValueSequence<R> {
    private val mapped = source.map(transform)

    override fun iterator() = mapped.iterator()
}

/** The values of [source] for which [predicate] gives [sendWhen] (Sequence.filter, or filterNot when false). */
class FilteredSequence<T>(source: Sequence<T>, sendWhen: Boolean, predicate: (T) -> Boolean) : ValueSequence<T> {
    private val filtered = if (sendWhen) source.filter(predicate) else source.filterNot(predicate)

    override fun iterator() = filtered.iterator()
}

/** The values of the iterators [iterator] gives for each [transformer]ed value of [source], one after another (Sequence.flatMap). */
class FlattenedSequence<T, R, E>(source: Sequence<T>, transformer: (T) -> R, iterator: (R) -> Iterator<E>) : ValueSequence<E> {
    private val flattened = source.flatMap { iterator(transformer(it)).asSequence() }

    override fun iterator() = flattened.iterator()
}

/** The values of an array (sequenceOf); [kind] 0 is the only kind. */
class ArraySequence<T>(items: Array<out T>, @Suppress("UNUSED_PARAMETER") kind: Byte) : ValueSequence<T> {
    private val values = items.asSequence()

    override fun iterator() = values.iterator()
}

object SequenceUtils {
    @JvmStatic
    fun <T> toList(sequence: Sequence<T>): List<T> = sequence.toList()
}

/** A list walked from its end (List.asReversed); its iterator hands the list's own iterator out as [ReversedIterator.delegate]. */
class ReversedList<T>(private val list: List<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = ReversedIterator(list.listIterator(list.size))
}

class ReversedIterator<T>(@JvmField val delegate: ListIterator<T>) : Iterator<T> {
    override fun hasNext() = delegate.hasPrevious()

    override fun next() = delegate.previous()
}
