// Stand-in for B4A's LayoutValues: the size and scale a layout was loaded with (passed to the designer scripts).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
}
