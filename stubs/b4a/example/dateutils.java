// Stand-in for B4A's DateUtils library class: the modules only declare it, nothing calls it.
package b4a.example;

/**
 * This stub is an empty class, while B4A's DateUtils module provides date subs such as
 * PeriodBetween.
 */
public class dateutils {
}
