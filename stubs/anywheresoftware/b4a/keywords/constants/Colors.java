// Stand-in for B4A's Colors keyword (Common.Colors): ARGB colour constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000;
}
