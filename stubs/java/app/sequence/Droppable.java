// Stands in for the renamed copy of Kotlin's drop-folding sequence interface: a sequence that can fold a further drop into itself.
package app.sequence;

import kotlin.sequences.Sequence;

interface Droppable {
    Sequence drop(int count);
}
