/*
 * Callback interface registered on a Picker to receive the changed time.
 */
package main.java.picker.ugurtekbas.com.Picker;

import java.util.Date;

public interface TimeChangedListener {
	void timeChanged(Date newTime);
}
