// Stands in for the renamed superclass of SequenceScopeBase in Kotlin's sequence file facades; no caller uses a member of it.
package app.sequence;

abstract class SequenceExtensions {
}
