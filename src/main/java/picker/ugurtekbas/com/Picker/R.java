package main.java.picker.ugurtekbas.com.Picker;

import anywheresoftware.b4a.BA;

public class R {

	public static final class styleable {
		public static int Picker_textColor = 0;
		public static int Picker_clockColor = 1;
		public static int Picker_dialColor = 2;
		public static int Picker_canvasColor = 3;
		public static int Picker_hourFormat = 4;
		public static int[] Picker = {BA.applicationContext.getResources().getIdentifier("textColor", "attr", BA.packageName), BA.applicationContext.getResources().getIdentifier("clockColor", "attr", BA.packageName), BA.applicationContext.getResources().getIdentifier("dialColor", "attr", BA.packageName), BA.applicationContext.getResources().getIdentifier("canvasColor", "attr", BA.packageName), BA.applicationContext.getResources().getIdentifier("hourFormat", "attr", BA.packageName)};
	}
}
