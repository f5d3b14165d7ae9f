package app.story.function;

import fe.c_2;

/**
 * Takes two untyped arguments; lambdas can implement it, and the result is an Object.
 */
@FunctionalInterface
public interface TwoArgFunction extends c_2 {
    Object invoke(Object arg1, Object arg2);
}
