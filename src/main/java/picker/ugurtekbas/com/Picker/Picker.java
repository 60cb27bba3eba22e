/*
 * A custom View that draws a clock ring with one handle at the current minute and prints the time
 * in its middle. A touch turns its angle around the centre into a minute, and a drag past the top
 * changes the hour. After each accepted change the view redraws and the listener receives a Date
 * that carries today's date, the chosen hour and minute, and zero seconds. Colours, the 12/24-hour
 * display and whether touch is accepted are plain fields read on the next draw or touch.
 */
package main.java.picker.ugurtekbas.com.Picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dial time picker: one turn of the handle is one hour. Dragging clockwise past the top moves to
 * the next hour, anticlockwise past the top to the previous one; a tap only sets the minute.
 */
public class Picker extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int textColor = Color.BLACK, clockColor = Color.LTGRAY, dialColor = Color.rgb(0, 150, 136), canvasColor = Color.WHITE;
	private boolean hourFormat24, touchDisabled;
	/**
	 * The hour is always kept from 0 to 23. Only getIntHour and getAmPM convert it for 12-hour
	 * display.
	 */
	private int hour, minute; // hour 0-23
	private TimeChangedListener listener;

	public Picker(Context context) {
		super(context);
		setFirstTime();
	}

	/** Sets the picker to the current time of day. */
	public void setFirstTime() {
		Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	/** 0-23 in 24-hour format, 1-12 otherwise. */
	public int getIntHour() {
		// In 12-hour format, hour 0 shows as 12, hour 13 as 1 and hour 12 as 12.
		return hourFormat24 ? hour : (hour % 12 == 0 ? 12 : hour % 12);
	}

	public int getIntMinute() {
		return minute;
	}

	/** "AM" or "PM"; empty in 24-hour format. */
	public String getAmPM() {
		return hourFormat24 ? "" : hour < 12 ? "AM" : "PM";
	}

	public void setTextColor(int color) { textColor = color; }
	public void setClockColor(int color) { clockColor = color; }
	public void setDialColor(int color) { dialColor = color; }
	public void setCanvasColor(int color) { canvasColor = color; }
	public void disableTouch(boolean disable) { touchDisabled = disable; }
	public void setHourFormat(boolean format24) { hourFormat24 = format24; }
	public void setTimeChangedListener(TimeChangedListener l) { listener = l; }

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is 85% of half the shorter side. A 200-pixel square gives r = 85.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.85f;
		canvas.drawColor(canvasColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r * 0.12f);
		paint.setColor(clockColor);
		canvas.drawCircle(cx, cy, r, paint);
		// Each minute is 6 degrees, measured clockwise from 12 o'clock. Minute 15 is 90 degrees.
		double a = Math.toRadians(minute * 6);
		// The screen's y axis points down, hence the minus before cos. At minute 15 this gives hx
		// = cx + r and hy = cy, which is 3 o'clock.
		float hx = cx + (float) (r * Math.sin(a)), hy = cy - (float) (r * Math.cos(a));
		paint.setStrokeWidth(r * 0.03f);
		paint.setColor(dialColor);
		canvas.drawLine(cx, cy, hx, hy, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(hx, hy, r * 0.1f, paint);
		paint.setColor(textColor);
		paint.setTextSize(r * 0.3f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Locale.US keeps the digits ASCII, and %02d pads them, so 9:05 is shown as "09:05".
		String t = String.format(Locale.US, "%02d:%02d", getIntHour(), minute);
		canvas.drawText(t, cx, cy + r * 0.1f, paint);
		if (!hourFormat24) {
			paint.setTextSize(r * 0.15f);
			canvas.drawText(getAmPM(), cx, cy + r * 0.35f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		// Returning false leaves the event unconsumed, so a disabled picker neither moves nor
		// calls the listener.
		if (touchDisabled) return false;
		// Up and cancel events are consumed but change nothing.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
		// atan2(dx, -dy) gives the clockwise angle from 12 o'clock, from -180 to 180. A touch
		// straight right of the centre gives 90.
		double deg = Math.toDegrees(Math.atan2(e.getX() - getWidth() / 2f, getHeight() / 2f - e.getY()));
		// Adding 360 and taking the remainder maps the angle to 0-360. Then /6 and rounding give
		// the minute, and the final % 60 turns a rounded 60 into 0. For example, -3 degrees
		// becomes 357, then 59.5, rounds to 60 and ends as 0.
		int m = (int) Math.round((deg + 360) % 360 / 6) % 60;
		if (action == MotionEvent.ACTION_MOVE) {
			// Moving from 45 or above to below 15 means the handle crossed 12 o'clock clockwise,
			// so the hour goes up, from 23 to 0. The opposite crossing subtracts one hour: (hour +
			// 23) % 24 takes 0 to 23. A tap never changes the hour.
			if (minute >= 45 && m < 15) hour = (hour + 1) % 24;
			else if (minute < 15 && m >= 45) hour = (hour + 23) % 24;
		}
		// A press always sets the minute and notifies the listener, even when the minute is
		// unchanged. A drag notifies only when the minute changes.
		if (m != minute || action == MotionEvent.ACTION_DOWN) {
			minute = m;
			invalidate();
			if (listener != null) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, hour);
				c.set(Calendar.MINUTE, minute);
				c.set(Calendar.SECOND, 0);
				listener.timeChanged(c.getTime());
			}
		}
		return true;
	}
}
