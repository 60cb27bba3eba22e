// Stand-in for B4A's xuiviewsutils library module: the app only declares it, nothing calls it.
package com.bralalix.mypixsys;

/**
 * An empty class, unlike the library module of the same name.
 */
public class xuiviewsutils {
}
