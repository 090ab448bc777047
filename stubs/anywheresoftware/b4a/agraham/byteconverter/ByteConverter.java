// Stand-in for the B4A ByteConverter library, written from its callers in joe.tase3: bytes to hex text.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
    /** Two upper-case hex digits per byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
