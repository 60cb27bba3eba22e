// Stand-in for B4A's LayoutBuilder: loads the app's layouts (plain text files in assets, format below), binds
// the views to the loading component, wires their events and runs the layout's designer script.
//
// Layout file: assets/<LayoutName>.bal (name matched case-insensitively). One view per line, '#' starts a comment:
//   Type name parent left top width height [key=value ...]
// Type: Label, Button, EditText, Panel, SeekBar, ListView, ProgressBar, ImageView, CheckBox, RadioButton, ScrollView,
//   or a custom view's class name (com.bralalix.mypixsys.xchart, com.bralalix.mypixsys.b4xswitch, alrabex.alraBex).
// parent: '-' for the panel the layout is loaded into, or the name of a Panel listed above.
// left top width height: designer values in dip (times the display density).
// keys: text="..." textsize (sp) textcolor and color (#AARRGGBB) visible=false; custom views get all pairs as props.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutBuilder {
    private static double scaleRate = 0.3;
    private static int curWidth, curHeight;
    private static float curScale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;
        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** Multiplies every view's place, size and text size by 1 + rate * ((width + height) / (750 dip) - 1). */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double s = 1 + scaleRate * ((curWidth + curHeight) / curScale / 750.0 - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayout((int) (w.getLeft() * s), (int) (w.getTop() * s), (int) (w.getWidth() * s), (int) (w.getHeight() * s));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
            }
        }
    }

    private static DisplayMetrics dm() { return BA.applicationContext.getResources().getDisplayMetrics(); }

    /** Screen diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics m = dm();
        return Math.sqrt((double) m.widthPixels * m.widthPixels + (double) m.heightPixels * m.heightPixels) / m.densityDpi;
    }

    public static boolean isPortrait() { return dm().heightPixels >= dm().widthPixels; }

    /** The view's width or height: laid out, else from its layout params, else the screen's. */
    public static int size(View v, boolean width) {
        int s = width ? v.getWidth() : v.getHeight();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (s <= 0 && lp != null) s = width ? lp.width : lp.height;
        return s > 0 ? s : width ? dm().widthPixels : dm().heightPixels;
    }

    private static final Pattern TOKEN = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)|(\\S+)");

    /** Loads the layout into parent; returns its views by lowercased name. */
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        String file = null;
        for (String f : ba.context.getAssets().list(""))
            if (f.equalsIgnoreCase(name + ".bal")) file = f;
        if (file == null) throw new RuntimeException("Layout not found: " + name);
        float scale = ba.context.getResources().getDisplayMetrics().density;
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        // B4A's own layout files are binary files written by its Designer, holding one set of
        // values for each variant, and LoadLayout picks the variant closest to the device; this
        // stub reads only the text lines described at the top of this file, so each view has a
        // single placement, and a layout saved by the Designer would not parse here.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(file), "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                ArrayList<String> pos = new ArrayList<>();
                HashMap<String, String> props = new HashMap<>();
                Matcher m = TOKEN.matcher(line);
                while (m.find())
                    if (m.group(3) != null) pos.add(m.group(3));
                    else props.put(m.group(1).toLowerCase(BA.cul), m.group(2).replaceAll("^\"|\"$", ""));
                String type = pos.get(0), vname = pos.get(1).toLowerCase(BA.cul);
                ViewGroup vg = pos.get(2).equals("-") ? parent : (ViewGroup) views.get(pos.get(2).toLowerCase(BA.cul)).vw.getObject();
                BALayout.LayoutParams lp = new BALayout.LayoutParams(dip(pos.get(3), scale), dip(pos.get(4), scale), dip(pos.get(5), scale), dip(pos.get(6), scale));
                Object bound;
                ViewWrapper<?> vw;
                if (type.contains(".")) {
                    PanelWrapper base = new PanelWrapper();
                    base.Initialize(ba, "");
                    vg.addView(base.getObject(), lp);
                    LabelWrapper lbl = new LabelWrapper();
                    lbl.Initialize(ba, "");
                    apply(lbl.getObject(), props);
                    Map pm = new Map();
                    pm.Initialize();
                    for (java.util.Map.Entry<String, String> e : props.entrySet()) pm.Put(e.getKey(), e.getValue());
                    bound = Class.forName(type).getDeclaredConstructor().newInstance();
                    if (bound instanceof Common.DesignerCustomView) {
                        ((Common.DesignerCustomView) bound)._initialize(ba, target, vname);
                        ((Common.DesignerCustomView) bound).DesignerCreateView(base, lbl, pm);
                        vw = (ViewWrapper<?>) bound;
                    } else {
                        bound.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(bound, ba, target, vname);
                        bound.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(bound, base.getObject(), lbl, pm);
                        vw = base;
                    }
                } else {
                    vw = create(type, ba, vname);
                    vg.addView(vw.getObject(), lp);
                    apply(vw.getObject(), props);
                    bound = vw;
                }
                views.put(vname, new ViewWrapperAndAnchor(vw));
                if (target != null) bind(target, vname, bound, vw.getObject());
            }
        }
        curWidth = size(parent, true);
        curHeight = size(parent, false);
        curScale = scale;
        LayoutValues lv = new LayoutValues();
        lv.Width = curWidth; lv.Height = curHeight; lv.Scale = scale;
        try {
            Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul)).getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
            .invoke(null, ba, parent, lv, new HashMap<Object, Object>(), views, curWidth, curHeight, scale);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        return views;
    }

    private static int dip(String v, float scale) { return (int) (Float.parseFloat(v) * scale); }

    private static ViewWrapper<?> create(String type, BA ba, String name) {
        ViewWrapper<?> w;
        switch (type.toLowerCase(BA.cul)) {
            case "label": w = new LabelWrapper(); break;
            case "button": w = new ButtonWrapper(); break;
            case "edittext": w = new EditTextWrapper(); break;
            case "panel": w = new PanelWrapper(); break;
            case "seekbar": w = new SeekBarWrapper(); break;
            case "listview": w = new ListViewWrapper(); break;
            case "progressbar": w = new ProgressBarWrapper(); break;
            default:
                ConcreteViewWrapper c = new ConcreteViewWrapper();
                switch (type.toLowerCase(BA.cul)) {
                    case "imageview": c.setObject(new android.widget.ImageView(ba.context)); break;
                    case "checkbox": c.setObject(new android.widget.CheckBox(ba.context)); break;
                    case "radiobutton": c.setObject(new android.widget.RadioButton(ba.context)); break;
                    case "scrollview": c.setObject(new android.widget.ScrollView(ba.context)); break;
                    default: throw new RuntimeException("Unknown view type: " + type);
                }
                c.innerInitialize(ba, name, true);
                return c;
        }
        w.Initialize(ba, name);
        return w;
    }

    private static void apply(View v, HashMap<String, String> p) {
        if (p.containsKey("color")) v.setBackgroundColor((int) Long.parseLong(p.get("color").substring(1), 16));
        if ("false".equalsIgnoreCase(p.get("visible"))) v.setVisibility(View.GONE);
        if (!(v instanceof TextView)) return;
        TextView t = (TextView) v;
        if (p.containsKey("text")) t.setText(p.get("text"));
        if (p.containsKey("textsize")) t.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(p.get("textsize")));
        if (p.containsKey("textcolor")) t.setTextColor((int) Long.parseLong(p.get("textcolor").substring(1), 16));
    }

    /** Sets the component's field _name: to the created object when the types match, else wraps the view in the field's wrapper type. */
    @SuppressWarnings("unchecked")
    private static void bind(Object target, String name, Object created, View view) throws Exception {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Field f;
            try { f = c.getDeclaredField("_" + name); } catch (NoSuchFieldException e) { continue; }
            f.setAccessible(true);
            Class<?> ft = f.getType();
            if (ft.isInstance(created)) f.set(target, created);
            else if (ObjectWrapper.class.isAssignableFrom(ft)) {
                ObjectWrapper<Object> ow = (ObjectWrapper<Object>) ft.getDeclaredConstructor().newInstance();
                ow.setObject(view);
                f.set(target, ow);
            }
            return;
        }
    }
}
