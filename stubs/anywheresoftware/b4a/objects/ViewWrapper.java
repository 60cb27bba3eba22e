// Stand-in for B4A's ViewWrapper: base wrapper of a real Android View placed in a BALayout (position and
// size live in its BALayout.LayoutParams); Initialize hooks Click/LongClick to <eventName>_click/_longclick.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * B4A's View also offers Tag, Background, BringToFront, SendToBack, SetLayoutAnimated and
 * RequestFocus; none of them exist in this stub.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Subclasses create their view when !keepOldObject, then call this with true. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        T v = getObject();
        if (v.getId() == View.NO_ID) v.setId(++lastId);
        if (ba.subExists(this.eventName + "_click"))
            v.setOnClickListener(x -> ba.raiseEventFromUI(x, this.eventName + "_click"));
        if (ba.subExists(this.eventName + "_longclick"))
            v.setOnLongClickListener(x -> { ba.raiseEventFromUI(x, this.eventName + "_longclick"); return true; });
    }

    protected BALayout.LayoutParams lp() { return lpOf(getObject()); }
    /** The view's absolute place in its BALayout (given one from its current size if it has none). */
    static BALayout.LayoutParams lpOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams) return (BALayout.LayoutParams) p;
        BALayout.LayoutParams n = p == null ? new BALayout.LayoutParams(0, 0, 0, 0) : new BALayout.LayoutParams(0, 0, p.width, p.height);
        v.setLayoutParams(n);
        return n;
    }
    public int getLeft() { return lp().left; }
    public int getTop() { return lp().top; }
    public int getWidth() { return lp().width; }
    public int getHeight() { return lp().height; }
    public void setLeft(int v) { lp().left = v; getObject().requestLayout(); }
    public void setTop(int v) { lp().top = v; getObject().requestLayout(); }
    public void setWidth(int v) { lp().width = v; getObject().requestLayout(); }
    public void setHeight(int v) { lp().height = v; getObject().requestLayout(); }
    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left; p.top = top; p.width = width; p.height = height;
        getObject().requestLayout();
    }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void Invalidate() { getObject().invalidate(); }
    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    /** Shared text members of Label, Button and EditText (text sizes in sp, as the designer gives them). */
    public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
        public String getText() { return getObject().getText().toString(); }
        public void setText(CharSequence s) { getObject().setText(s); }
        public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
        public void setTextSize(float sp) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
        public void setTextColor(int c) { getObject().setTextColor(c); }
        public Typeface getTypeface() { return getObject().getTypeface(); }
        public void setTypeface(Typeface t) { getObject().setTypeface(t); }
        public void setGravity(int g) { getObject().setGravity(g); }
    }
}
