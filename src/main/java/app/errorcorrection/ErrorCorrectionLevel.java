/*
 * Four levels, each with a fixed bits value that getBits returns; declaration order differs from
 * bit order.
 */
package app.errorcorrection;

public enum ErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    private final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }

    private static final ErrorCorrectionLevel[] levelsByBits = {M, L, H, Q};
}
