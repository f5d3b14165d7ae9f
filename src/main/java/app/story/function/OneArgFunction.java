/*
 * Declares a Kotlin Function type whose single invoke takes one Object argument and returns
 * Object.
 */
package app.story.function;

import kotlin.Function;

@FunctionalInterface
public interface OneArgFunction extends Function {
    Object invoke(Object arg1);
}
