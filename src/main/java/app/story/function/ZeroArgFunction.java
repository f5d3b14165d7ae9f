package app.story.function;

import fe.c_2;

/**
 * Takes no arguments; the annotation lets the compiler reject extra abstract methods.
 */
@FunctionalInterface
public interface ZeroArgFunction extends c_2 {
    Object invoke();
}
