// Stand-in for B4A's Intent type: wraps android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.io.Serializable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public static final String ACTION_SEND = Intent.ACTION_SEND;

	/** An intent with the given action and, unless empty, data uri. */
	public void Initialize(String action, String uri) {
		setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	public void SetType(String type) {
		getObject().setType(type);
	}

	public void PutExtra(String name, Object value) {
		Intent in = getObject();
		if (value instanceof Parcelable)
			in.putExtra(name, (Parcelable) value);
		else if (value instanceof String)
			in.putExtra(name, (String) value);
		else if (value instanceof Integer)
			in.putExtra(name, (Integer) value);
		else if (value instanceof Boolean)
			in.putExtra(name, (Boolean) value);
		else
			in.putExtra(name, (Serializable) value);
	}

	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}
}
