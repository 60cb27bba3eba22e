package main.java.picker.ugurtekbas.com.Picker;

import anywheresoftware.b4a.BA;

public class R {

	public static final class styleable {
		public static int Picker_textColor = BA.applicationContext.getResources().getIdentifier("Picker_textColor", "styleable", BA.packageName);
		public static int Picker_clockColor = BA.applicationContext.getResources().getIdentifier("Picker_clockColor", "styleable", BA.packageName);
		public static int Picker_dialColor = BA.applicationContext.getResources().getIdentifier("Picker_dialColor", "styleable", BA.packageName);
		public static int Picker_canvasColor = BA.applicationContext.getResources().getIdentifier("Picker_canvasColor", "styleable", BA.packageName);
		public static int Picker_hourFormat = BA.applicationContext.getResources().getIdentifier("Picker_hourFormat", "styleable", BA.packageName);
		public static int[] Picker = {Picker_textColor, Picker_clockColor, Picker_dialColor, Picker_canvasColor, Picker_hourFormat};
	}
}
