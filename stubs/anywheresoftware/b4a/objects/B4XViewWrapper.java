// Stand-in for B4A's cross-platform B4XView (any Android view) and its XUI helper (CreatePanel, DialogResponse_*).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<View> {
    private BALayout.LayoutParams lp() { return ViewWrapper.lpOf(getObject()); }
    public int getLeft() { return lp().left; }
    public int getWidth() { return lp().width; }
    public void setLeft(int v) { lp().left = v; getObject().requestLayout(); }
    public void setWidth(int v) { lp().width = v; getObject().requestLayout(); }
    /** The duration is not animated: the view takes its new place at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left; p.top = top; p.width = width; p.height = height;
        getObject().requestLayout();
    }
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, (ViewGroup) getObject());
    }

    public static class XUI {
        public static final int DialogResponse_Positive = DialogResponse.POSITIVE;
        public static final int DialogResponse_Cancel = DialogResponse.CANCEL;
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View) p.getObject());
        }
    }
}
