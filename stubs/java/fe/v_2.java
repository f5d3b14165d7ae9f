// Stands in for kotlin.Unit under its renamed name: the one value returned by functions that return nothing.
package fe;

public final class v_2 {
    public static final v_2 a = new v_2();

    private v_2() {
    }
}
