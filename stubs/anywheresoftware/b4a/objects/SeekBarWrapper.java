// Stand-in for B4A's SeekBar: wraps android.widget.SeekBar, raising ValueChanged(Value, UserChanged).
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;
import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new SeekBar(ba.context));
        super.innerInitialize(ba, eventName, true);
        final String ev = this.eventName + "_valuechanged";
        getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int value, boolean user) {
                if (ba.subExists(ev)) ba.raiseEventFromUI(s, ev, value, user);
            }
            public void onStartTrackingTouch(SeekBar s) { }
            public void onStopTrackingTouch(SeekBar s) { }
        });
    }
    public int getValue() { return getObject().getProgress(); }
    public void setValue(int v) { getObject().setProgress(v); }
}
