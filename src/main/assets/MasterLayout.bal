# Master layout: toolbar over the tab strip.
Panel toolbar - 0 0 320 56 color=#FF1D71B8
Panel tabStripper - 0 56 320 414
