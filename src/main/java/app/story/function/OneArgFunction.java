package app.story.function;

import fe.c_2;

/**
 * Takes one untyped argument; lambdas can implement it, and the result is an Object.
 */
@FunctionalInterface
public interface OneArgFunction extends c_2 {
    Object invoke(Object arg1);
}
