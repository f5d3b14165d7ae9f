/*
 * Abstract class that adds no members of its own to SequenceExtensions.
 */
package app.sequence;

public abstract class SequenceScopeBase extends SequenceExtensions {}
