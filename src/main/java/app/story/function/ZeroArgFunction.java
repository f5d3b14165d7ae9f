/*
 * Declares a Kotlin Function type whose single invoke takes no arguments and returns Object.
 */
package app.story.function;

import kotlin.Function;

@FunctionalInterface
public interface ZeroArgFunction extends Function {
    Object invoke();
}
