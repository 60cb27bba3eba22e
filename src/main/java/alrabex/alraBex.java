/*
 * Wraps a Picker dial view so the BA runtime can create it in code or from a designer layout,
 * position it, style it and read the selected time. Initialize must run first: it creates the
 * Picker, makes it the wrapped object and registers a listener that raises the time_changed event.
 * Position setters edit the view's BALayout params and ask the parent to lay out again, while
 * style setters repaint through invalidate.
 */
package alrabex;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Date;

import main.java.picker.ugurtekbas.com.Picker.Picker;
import main.java.picker.ugurtekbas.com.Picker.TimeChangedListener;

@BA.Author("Github: Alex Morgan, Wrapped by: Sam Reed")
@BA.ShortName("DialTimePicker")
@BA.Version(1.00f)
public class alraBex extends ViewWrapper<Picker> implements Common.DesignerCustomView {	
	private Picker cv;
	private BA ba;
	private TimeChangedListener timeListener;
	private String eventName;
	
	@Override
	public void Initialize(BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}
	@Override
	public void _initialize(BA ba, Object tag, String eventName) {
		// Lowercased once here so every event sub name built from it in the listener shares one
		// case.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		cv = new Picker(ba.context);
		// Binds cv as the wrapped view, so members inherited from ViewWrapper act on it.
		setObject(cv);
		setTimeChangedListener();
	}
	public void AddToParent(ViewGroup Parent, int Left, int Top, int Width, int Height) {
		Parent.addView(cv, new BALayout.LayoutParams(Left, Top, Width, Height));
	}
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw,
			Map props) {
		// Adds the picker to the placeholder panel's parent at the panel's bounds, then removes
		// the panel so the picker takes its place.
		AddToParent((ViewGroup) base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());
		base.RemoveView();
	}
	/**
	 * These layout accessors cast to BALayout.LayoutParams, so they need cv to have been added
	 * through AddToParent or DesignerCreateView first.
	 */
	public void setLeft(int left) {
		((BALayout.LayoutParams)cv.getLayoutParams()).left = left;
		cv.getParent().requestLayout();
	}
	public int getLeft() {
		return ((BALayout.LayoutParams)cv.getLayoutParams()).left;
	}
	public void setTop(int top) {
		((BALayout.LayoutParams)cv.getLayoutParams()).top = top;
		cv.getParent().requestLayout();
	}
	public int getTop() {
		return ((BALayout.LayoutParams)cv.getLayoutParams()).top;
	}
	public void setWidth(int width) {
		((BALayout.LayoutParams)cv.getLayoutParams()).width = width;
		cv.getParent().requestLayout();
	}
	public int getWidth() {
		return ((BALayout.LayoutParams)cv.getLayoutParams()).width;
	}
	public void setHeight(int height) {
		((BALayout.LayoutParams)cv.getLayoutParams()).height = height;
		cv.getParent().requestLayout();
	}
	public int getHeight() {
		return ((BALayout.LayoutParams)cv.getLayoutParams()).height;
	}
	
	public void setFirstTime() {
		cv.setFirstTime();
		cv.invalidate();
	}
	public int getCurrentHour() {
		return cv.getIntHour();
	}
	public int getCurrentMin() {
		return cv.getIntMinute();
	}
	public void setTextColor(int newColor) {
		cv.setTextColor(newColor);
		cv.invalidate();
	}
	public void setClockColor(int newColor) {
		cv.setClockColor(newColor);
		cv.invalidate();
	}
	public void setDialColor(int newColor) {
		cv.setDialColor(newColor);
		cv.invalidate();
	}
	public void setCanvasColor(int newColor) {
		cv.setCanvasColor(newColor);
		cv.invalidate();
	}
	public void disableTouch(boolean status) {
		cv.disableTouch(status);
		cv.invalidate();
	}
	public void setHourFormat24(boolean status) {
		cv.setHourFormat(status);
		cv.invalidate();
	}
	public String getAmPM() {
		return cv.getAmPM();
	}
	private void setTimeChangedListener() {		
		timeListener = new TimeChangedListener() {
			@Override
			public void timeChanged(Date time) {
				// Raised only when a handler sub exists; it passes hour, minute and AM/PM read
				// from cv at that moment, not the Date argument.
				if (ba.subExists(eventName + "_time_changed"))
		        	ba.raiseEvent2(ba, false, eventName + "_time_changed", true, cv.getIntHour(), cv.getIntMinute(), cv.getAmPM());				
		    }
		};
		cv.setTimeChangedListener(timeListener);
	}
}
