// Stand-in for the course server (https://courses.example/tase3/<code>.txt), written for this project:
// it serves the sample video lists in lists/ as encrypted lists, the format the app's videos screen reads,
// and under media/ the sample file of each video that the lists name.
// "assets" mode writes the lists the app ships (each without its last video; local/ holds a subject the
// server does not have) and the blank config list.
package courseserver;

import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CourseServer {
    /** Reads a plain list (url|title|description|size a line) as the flat list of four items a video. */
    static ArrayList<Object> readList(Path plain, boolean shipped) throws Exception {
        ArrayList<Object> items = new ArrayList<>();
        java.util.List<String> lines = Files.readAllLines(plain, StandardCharsets.UTF_8);
        int count = shipped ? lines.size() - 1 : lines.size();
        for (String line : lines.subList(0, Math.max(count, 0))) {
            String[] f = line.split("\\|");
            items.add(f[0]); items.add(f[1]); items.add(f[2]); items.add(Double.valueOf(f[3]));
        }
        return items;
    }

    static byte[] encrypt(Object value, String password) throws Exception {
        Path tmp = Files.createTempFile("list", ".bin");
        RandomAccessFile raf = new RandomAccessFile();
        raf.Initialize(tmp.getParent().toString(), tmp.getFileName().toString(), false);
        raf.WriteEncryptedObject(value, password, raf.CurrentPosition);
        raf.Close();
        byte[] data = Files.readAllBytes(tmp);
        Files.delete(tmp);
        return data;
    }

    public static void main(String[] args) throws Exception {
        Path lists = Path.of(args[1]);
        if (args[0].equals("assets")) {
            Path assets = Path.of(args[2]);
            // the config list: 50 blank entries, key = type name + size of asmaa.ttf (as main_2 reads it)
            String key = RandomAccessFile.class.getName() + Files.size(assets.resolve("asmaa.ttf"));
            Files.write(assets.resolve("asmaabold.ttf"), encrypt(new ArrayList<Object>(Collections.nCopies(50, "")), key));
            for (Path dir : new Path[] {lists, lists.resolveSibling("local")})
            for (Path p : Files.newDirectoryStream(dir, "*.txt"))
                Files.write(assets.resolve(p.getFileName()), encrypt(readList(p, true), ""));
            return;
        }
        // serve <lists> <keystore.p12> <password> <port>
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(args[2]), args[3].toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[3].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[4])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/tase3/", ex -> {
            Path path = Path.of(ex.getRequestURI().getPath());
            boolean media = path.getParent().endsWith("media");
            Path p = (media ? lists.resolveSibling("media") : lists).resolve(path.getFileName().toString());
            byte[] body;
            try {
                body = !Files.exists(p) ? null : media ? Files.readAllBytes(p) : encrypt(readList(p, false), "");
            } catch (Exception e) {
                body = null;
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        System.out.println("course server on " + args[4]);
    }
}
