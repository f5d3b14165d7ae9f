package app.story.function;

import fe.c_2;

/**
 * Takes four untyped arguments; lambdas can implement it, and the result is an Object.
 */
@FunctionalInterface
public interface FourArgFunction extends c_2 {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
