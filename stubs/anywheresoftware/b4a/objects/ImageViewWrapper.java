// Stand-in for the B4A runtime's ImageViewWrapper, written from its callers in joe.tase3: an
// ImageView.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) { init(ba, new ImageView(ba.context), eventName); }
    public void setBitmap(Bitmap b) { getObject().setImageBitmap(b); }
}
