/*
 * Declares a Kotlin Function type whose single invoke takes two Object arguments and returns
 * Object.
 */
package app.story.function;

import kotlin.Function;

@FunctionalInterface
public interface TwoArgFunction extends Function {
    Object invoke(Object arg1, Object arg2);
}
