// Stands in for kotlin.Function (the marker interface of Kotlin function types) under its renamed name.
package fe;

public interface c_2<R> extends kotlin.Function<R> {
}
