package app.story.function;

import kotlin.Function;

/**
 * Declares nothing of its own; it only extends kotlin.Function as a type.
 */
public interface FunctionTypeU extends Function {
}
