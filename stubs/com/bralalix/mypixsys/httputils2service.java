// Stand-in for B4A's httputils2service library module: the app only declares it, nothing calls it.
package com.bralalix.mypixsys;

/**
 * An empty class, unlike the library's service module, which runs the HTTP jobs.
 */
public class httputils2service {
}
