// Stand-in for the B4A runtime's layout loading, written from its callers in joe.tase3: inflates
// res/layout/<name>.xml into a parent and binds each view with an id to the module field
// "_<id>", raising "<id>_click" and "<id>_touch" for the module's subs.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import b4a.example3.customlistview;

public class LayoutLoader {
    public static void load(String name, ViewGroup parent, BA ba) {
        String lower = name.toLowerCase(Locale.US);
        // The view tree is found here as an Android layout resource under the lower-cased name.
        // B4A instead reads a designer .bal file. A missing resource id (0) throws.
        int id = ba.context.getResources().getIdentifier(lower, "layout", ba.context.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + lower);
        View root = LayoutInflater.from(ba.context).inflate(id, new FrameLayout(ba.context), false);
        // The parent converts the root's FrameLayout params (BALayout: margins become left/top).
        parent.addView(root, root.getLayoutParams() != null ? root.getLayoutParams()
                : new FrameLayout.LayoutParams(-1, -1));
        ArrayList<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views)
            bind(v, ba);
    }

    private static void collect(View v, ArrayList<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), out);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, BA ba) {
        if (v.getId() == View.NO_ID)
            return;
        String idName;
        try {
            idName = v.getResources().getResourceEntryName(v.getId()).toLowerCase(Locale.US);
        } catch (RuntimeException e) {
            return;
        }
        Object wrapper = null;
        try {
            // Views are matched to module fields by their resource id name here. In B4A they are
            // matched by the name given in the designer.
            Field f = findField(ba.getModuleClass(), "_" + idName);
            if (f != null) {
                Object owner = Modifier.isStatic(f.getModifiers()) ? null : ba.getModuleInstance();
                if (owner != null || Modifier.isStatic(f.getModifiers())) {
                    wrapper = f.get(owner);
                    if (wrapper == null) {
                        wrapper = f.getType().getDeclaredConstructor().newInstance();
                        f.set(owner, wrapper);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (wrapper instanceof customlistview) {
            ((customlistview) wrapper)._designercreateview((ViewGroup) v, ba, idName);
            return;
        }
        if (wrapper instanceof TabStripViewPager) {
            ((TabStripViewPager) wrapper).designerCreateView((ViewGroup) v, ba, idName);
            return;
        }
        if (wrapper instanceof ObjectWrapper)
            ((ObjectWrapper) wrapper).setObject(v);
        ViewWrapper.attachEvents(v, ba, idName);
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        return null;
    }
}
