// Stand-in for B4A's generic View wrapper (B4A type View): any Android view.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
