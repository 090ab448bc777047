// Stand-in for the B4A Encryption library's CipherWrapper, written from its callers in joe.tase3: only the
// nested MessageDigestWrapper (a digest through java.security.MessageDigest) is used.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CipherWrapper {
    public static class MessageDigestWrapper {
        public byte[] GetMessageDigest(byte[] data, String algorithm) throws NoSuchAlgorithmException {
            return MessageDigest.getInstance(algorithm).digest(data);
        }
    }
}
