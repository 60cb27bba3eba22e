// Stand-in for B4A's Typeface keyword/object (Common.Typeface): wraps android.graphics.Typeface.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface MONOSPACE = Typeface.MONOSPACE;
}
