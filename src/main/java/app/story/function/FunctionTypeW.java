package app.story.function;

import fe.c_2;

/**
 * Declares nothing of its own; it only extends c_2 as a type.
 */
public interface FunctionTypeW extends c_2 {
}
