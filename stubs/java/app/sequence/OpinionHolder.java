// Stands in for the renamed superclass of SequencesKt in Kotlin's sequence file facades; no caller uses a member of it.
package app.sequence;

abstract class OpinionHolder {
}
