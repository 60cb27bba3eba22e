// Stand-in for B4A's JSONParser: the app only creates instances of it; parsing is never requested.
package anywheresoftware.b4a.objects.collections;

/**
 * This stub has no members, unlike B4A's JSONParser, which has Initialize, NextObject, NextArray
 * and NextValue.
 */
public class JSONParser {
}
