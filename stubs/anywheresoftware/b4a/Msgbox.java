// Stand-in for B4A's Msgbox: modal message boxes. The dialog is a real AlertDialog; while it is open,
// the calling thread runs the main looper's messages itself (a nested loop) until a button closes it.
// Hosts without a user (Robolectric: the loop would wait forever once no message is due) answer
// through the one-shot hook Msgbox.answer (a DialogResponse / DialogInterface.BUTTON_* value, whose
// button is then clicked); with no answer set there, the dialog is cancelled (DialogResponse.CANCEL).
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Button;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	public static Integer answer;
	private static AlertDialog current;
	private static Method next;

	public static int msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		BA a = ba.getActivityBA();
		Context ctx = a.activity != null ? a.activity : ba.context;
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] closed = {false};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
		AlertDialog d = b.create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface di) {
				closed[0] = true;
			}
		});
		current = d;
		d.show();
		boolean noUser = "robolectric".equals(Build.FINGERPRINT);
		while (!closed[0]) {
			if (Looper.myQueue().isIdle() && noUser) {
				Button btn = answer == null ? null : d.getButton(answer);
				answer = null;
				if (btn != null)
					btn.performClick();
				else
					d.cancel();
			}
			runOne();
		}
		current = null;
		return result[0];
	}

	/** Dispatches the next message of this thread's looper (waits for one if none is due). */
	static void runOne() {
		MessageQueue q = Looper.myQueue();
		if (q.isIdle() && "robolectric".equals(Build.FINGERPRINT))
			return;
		try {
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			Message m = (Message) next.invoke(q);
			if (m != null)
				m.getTarget().dispatchMessage(m);
		} catch (ReflectiveOperationException e) {
			throw BA.asRuntime(e.getCause() != null ? e.getCause() : e);
		}
	}

	/** Runs the messages that are due now, as DoEvents does. */
	public static void runPending() {
		for (int i = 0; i < 1000 && !Looper.myQueue().isIdle(); i++)
			runOne();
	}

	/** Closes an open message box (the activity is pausing); the box returns DialogResponse.CANCEL. */
	public static void dismiss(boolean activityPausing) {
		if (current != null) {
			isDismissing = activityPausing;
			current.dismiss();
		}
	}
}
