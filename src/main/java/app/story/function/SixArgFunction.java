package app.story.function;

import fe.c_2;

/**
 * Takes six untyped arguments; lambdas can implement it, and the result is an Object.
 */
@FunctionalInterface
public interface SixArgFunction extends c_2 {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
