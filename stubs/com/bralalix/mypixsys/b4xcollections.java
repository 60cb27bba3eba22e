// Stand-in for B4A's b4xcollections library module: the app only declares it, nothing calls it.
package com.bralalix.mypixsys;

/**
 * This class has no members, unlike the library module it imitates, which provides subs.
 */
public class b4xcollections {
}
