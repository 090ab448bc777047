// Stand-in for the B4A runtime's RandomAccessFile, written from its callers in joe.tase3: a file (or a whole
// asset, read only) with encrypted objects in the project's own format: at the position an int (big-endian)
// length of the rest, a 16-byte IV, then AES/CBC/PKCS5Padding of the Java-serialized object; the key is the
// first 16 bytes of SHA-256 of the UTF-8 password.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;
    private byte[] asset; // whole asset in memory when opened from the assets dir

    public void Initialize(String dir, String name, boolean readOnly) throws IOException {
        CurrentPosition = 0;
        asset = null;
        file = null;
        // Opening AssetsDir reads the whole asset into memory and serves reads from it, whereas
        // the B4A RandomAccessFile cannot open a file in the assets folder at all.
        if ("AssetsDir".equals(dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(name)) {
                asset = in.readAllBytes();
            }
        } else {
            file = new java.io.RandomAccessFile(new java.io.File(dir, name), readOnly ? "r" : "rw");
        }
    }

    public void Close() throws IOException {
        if (file != null) file.close();
        file = null;
        asset = null;
    }

    private void read(long position, byte[] b) throws IOException {
        if (asset != null) {
            if (position < 0 || position + b.length > asset.length) throw new java.io.EOFException();
            System.arraycopy(asset, (int) position, b, 0, b.length);
        } else {
            file.seek(position);
            file.readFully(b);
        }
    }

    private void write(long position, byte[] b) throws IOException {
        if (file == null) throw new IOException("file is read only");
        file.seek(position);
        file.write(b);
    }

    private static Cipher cipher(int mode, String password, byte[] iv) throws Exception {
        byte[] key = java.util.Arrays.copyOf(
                MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    public Object ReadEncryptedObject(String password, long position) throws Exception {
        byte[] len = new byte[4];
        read(position, len);
        int n = ByteBuffer.wrap(len).getInt();
        if (n < 16) throw new IOException("no encrypted object at " + position);
        byte[] rest = new byte[n];
        read(position + 4, rest);
        byte[] iv = java.util.Arrays.copyOf(rest, 16);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, password, iv).doFinal(rest, 16, n - 16);
        CurrentPosition = position + 4 + n;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
            return in.readObject();
        }
    }

    public void WriteEncryptedObject(Object o, String password, long position) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(plain(o));
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(bytes.toByteArray());
        ByteBuffer buf = ByteBuffer.allocate(4 + 16 + enc.length);
        buf.putInt(16 + enc.length).put(iv).put(enc);
        write(position, buf.array());
        CurrentPosition = position + buf.capacity();
    }

    // Unwraps wrappers and copies lists and maps into ArrayList / LinkedHashMap so they serialize.
    private static Object plain(Object o) {
        if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObject();
        if (o instanceof java.util.List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object e : (java.util.List<?>) o) l.add(plain(e));
            return l;
        }
        if (o instanceof Map) {
            LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(plain(e.getKey()), plain(e.getValue()));
            return m;
        }
        return o;
    }
}
