// Stand-in for the B4A runtime's CanvasWrapper, written from its callers in joe.tase3: only its
// nested BitmapWrapper, which loads a bitmap from the assets or from a directory.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        private static InputStream open(String dir, String name) throws IOException {
            if (dir.equals(File.getDirAssets()))
                return BA.applicationContext.getAssets().open(name);
            return new FileInputStream(new java.io.File(dir, name));
        }

        public void Initialize(String dir, String name) throws IOException {
            try (InputStream in = open(dir, name)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new IOException("Error loading bitmap: " + name);
                setObject(b);
            }
        }

        /** Scales to width x height; with keepAspectRatio the bitmap fits inside that box. */
        public void InitializeResize(String dir, String name, int width, int height, boolean keepAspectRatio)
                throws IOException {
            Initialize(dir, name);
            Bitmap b = getObject();
            int w = width, h = height;
            if (keepAspectRatio) {
                double s = Math.min(width / (double) b.getWidth(), height / (double) b.getHeight());
                w = (int) Math.max(1, Math.round(b.getWidth() * s));
                h = (int) Math.max(1, Math.round(b.getHeight() * s));
            }
            setObject(Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true));
        }

        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
    }
}
