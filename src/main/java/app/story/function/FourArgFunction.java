/*
 * Declares a Kotlin Function type whose single invoke takes four Object arguments and returns
 * Object.
 */
package app.story.function;

import kotlin.Function;

@FunctionalInterface
public interface FourArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
