// Stand-in for B4A's Gravity keyword (Common.Gravity): the app declares it but reads no value from it.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
}
