// Plain stand-in for the B4A ExoPlayer library's player view, written from its callers in joe.tase3: it wraps
// the placeholder view the layout binds to it and only keeps the player, resize mode and controller flag.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;

public class SimpleExoPlayerViewWrapper extends AbsObjectWrapper<View> {
    private SimpleExoPlayerWrapper player;
    private String resizeMode = "FIT";
    private boolean useController = true;

    private View view() { return (View) getObjectOrNull(); }

    public void setPlayer(SimpleExoPlayerWrapper player) { this.player = player; }
    public SimpleExoPlayerWrapper getPlayer() { return player; }
    public void setResizeMode(String mode) { resizeMode = mode; }
    public String getResizeMode() { return resizeMode; }
    public void setUseController(boolean use) { useController = use; }
    public boolean getUseController() { return useController; }

    public void setBackground(Drawable d) { if (view() != null) view().setBackground(d); }
    public int getWidth() { return view() == null ? 0 : view().getWidth(); }
    public int getHeight() { return view() == null ? 0 : view().getHeight(); }
    public int getLeft() { return view() == null ? 0 : view().getLeft(); }
    public int getTop() { return view() == null ? 0 : view().getTop(); }
}
