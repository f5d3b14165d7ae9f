/*
 * Declares a Kotlin Function type whose single invoke takes three Object arguments and returns
 * Object.
 */
package app.story.function;

import kotlin.Function;

@FunctionalInterface
public interface ThreeArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
