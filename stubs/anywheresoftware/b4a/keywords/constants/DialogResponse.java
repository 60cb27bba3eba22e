// Stand-in for B4A's DialogResponse keyword (Common.DialogResponse): the button a dialog was closed with.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE,
        NEGATIVE = android.content.DialogInterface.BUTTON_NEGATIVE, CANCEL = android.content.DialogInterface.BUTTON_NEUTRAL;
}
