// Stand-in for the B4A runtime's File, written from its callers in joe.tase3: files in the APK assets ("AssetsDir", read through
// the AssetManager) and in ordinary folders (DirInternal = the app's files dir).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
    public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().toString(); }

    public static String Combine(String dir, String name) { return new java.io.File(dir, name).toString(); }

    private static boolean isAssets(String dir) { return ASSETS.equals(dir); }

    public static boolean Exists(String dir, String name) {
        if (name == null || name.trim().isEmpty()) return false;
        if (isAssets(dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(name)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, name).exists();
    }

    private static InputStream open(String dir, String name) throws IOException {
        if (isAssets(dir)) return BA.applicationContext.getAssets().open(name);
        return new FileInputStream(new java.io.File(dir, name));
    }

    private static byte[] readAll(String dir, String name) throws IOException {
        try (InputStream in = open(dir, name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public static String ReadString(String dir, String name) throws IOException {
        return new String(readAll(dir, name), StandardCharsets.UTF_8);
    }

    public static String GetText(String dir, String name) throws IOException { return ReadString(dir, name); }

    public static void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        byte[] data = readAll(dirSource, fileSource);
        try (OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            out.write(data);
        }
    }

    public static boolean Delete(String dir, String name) {
        if (isAssets(dir)) return false;
        return new java.io.File(dir, name).delete();
    }

    public static long Size(String dir, String name) throws IOException {
        // Gives a length for assets too, unlike B4A's File.Size, which does not support files in
        // the assets folder.
        if (isAssets(dir)) {
            try (android.content.res.AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(name)) {
                return fd.getLength();
            } catch (IOException e) {
                return readAll(dir, name).length; // compressed asset
            }
        }
        return new java.io.File(dir, name).length();
    }

    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(open(dir, name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) l.Add(line);
        }
        return l;
    }

    public static void WriteList(String dir, String name, List list) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8)) {
            for (int i = 0; i < list.getSize(); i++) {
                w.write(BA.ObjectToString(list.Get(i)));
                w.write("\n");
            }
        }
    }

    public static List ListFiles(String dir) throws IOException {
        List l = new List();
        l.Initialize();
        String[] names = isAssets(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        if (names == null) throw new IOException("Not a folder: " + dir);
        l.getObject().addAll(Arrays.asList((Object[]) names));
        return l;
    }

    public static void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(open(dir, name));
        return w;
    }

    /** A wrapper over an InputStream. */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public int ReadBytes(byte[] buffer, int start, int length) throws IOException {
            int total = 0;
            while (total < length) {
                int n = getObject().read(buffer, start + total, length - total);
                if (n < 0) break;
                total += n;
            }
            return total == 0 && length > 0 ? -1 : total;
        }
        public void Close() throws IOException { getObject().close(); }
    }
}
