package unnamed;

/**
 * XOR with a repeating key; applying it twice gives the data back.
 */
public final class XorCipher {

    private final byte[] key;

    public XorCipher(byte[] key) {
        this.key = key;
    }

    public byte[] apply(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key must be non-empty. The output has data's length, and the key repeats every
            // key.length bytes.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
