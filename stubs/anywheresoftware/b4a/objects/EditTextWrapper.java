// Stand-in for B4A's EditText: wraps an android.widget.EditText, raising TextChanged(Old, New) and EnterPressed.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            EditText e = new EditText(ba.context);
            e.setSingleLine(true);
            setObject(e);
        }
        super.innerInitialize(ba, eventName, true);
        final String en = this.eventName;
        getObject().addTextChangedListener(new TextWatcher() {
            String old = "";
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                if (ba.subExists(en + "_textchanged")) ba.raiseEventFromUI(getObject(), en + "_textchanged", old, s.toString());
            }
        });
        getObject().setOnEditorActionListener((v, actionId, ev) -> {
            if (actionId == EditorInfo.IME_NULL && ev != null && ev.getAction() != KeyEvent.ACTION_DOWN) return true;
            if (ba.subExists(en + "_enterpressed")) ba.raiseEventFromUI(v, en + "_enterpressed");
            return false;
        });
    }
}
