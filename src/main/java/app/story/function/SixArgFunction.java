/*
 * Declares a Kotlin Function type whose single invoke takes six Object arguments and returns
 * Object.
 */
package app.story.function;

import kotlin.Function;

@FunctionalInterface
public interface SixArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
