// Plain stand-in for the B4A ExoPlayer library's player, written from its callers in joe.tase3. It renders
// nothing: Prepare(source) raises "<event>_ready" on the main thread when the source file exists (an asset
// or a file), else "<event>_error"(message); Play/Pause/Release only keep the playing state.
package anywheresoftware.b4a.objects;

import android.media.MediaMetadataRetriever;
import anywheresoftware.b4a.BA;

public class SimpleExoPlayerWrapper {
    /** The inner "player", read by reflection (JavaObject GetFieldJO("player")) for its video format. */
    public final Player player = new Player();
    private BA ba;
    private String eventName;
    private boolean prepared, playing;

    public static class Player {
        private Format format;
        public Format getVideoFormat() { return format; }
    }

    public static class Format {
        public int width, height;
    }

    /** A file source: the directory and the name of the media file. */
    public static class FileSource {
        public final String dir, name;
        FileSource(String dir, String name) { this.dir = dir; this.name = name; }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        prepared = playing = false;
    }

    public Object CreateFileSource(String dir, String name) {
        return new FileSource(dir, name);
    }

    public void Prepare(Object source) {
        prepared = false;
        playing = false;
        FileSource s = (FileSource) source;
        boolean exists;
        Format f = new Format();
        if ("AssetsDir".equals(s.dir)) {
            try (java.io.InputStream in = BA.applicationContext.getAssets().open(s.name)) {
                exists = true;
            } catch (java.io.IOException e) {
                exists = false;
            }
        } else {
            java.io.File file = new java.io.File(s.dir, s.name);
            exists = file.isFile();
            if (exists) readSize(file, f);
        }
        prepared = exists;
        player.format = exists ? f : null;
        if (ba == null) return;
        final boolean ok = exists;
        BA.handler.post(() -> {
            if (ok) ba.raiseEvent(this, eventName + "_ready");
            else ba.raiseEvent(this, eventName + "_error", "Source not found: " + s.dir + "/" + s.name);
        });
    }

    private static void readSize(java.io.File file, Format f) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(file.getPath());
            String w = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (w != null) f.width = Integer.parseInt(w);
            if (h != null) f.height = Integer.parseInt(h);
        } catch (RuntimeException ignored) {
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }

    public void Play() { playing = prepared; }

    public void Pause() { playing = false; }

    public void Release() {
        playing = false;
        prepared = false;
    }

    public boolean getIsPlaying() { return playing; }
}
