# Write screen: title with progress bar, show-changes button, list of changed parameters, logo and commit button.
Label lblWriteTitle - 0 0 320 42 text="Write" textcolor=#FFFFFFFF color=#FF1D71B8
ProgressBar pbWrite - 0 38 320 8
Button btnShowChanged - 0 42 320 38 text="Show changes"
ListView listChanged - 0 80 320 330
Label lblWriteLogo - 60 200 200 60 text="BRALALIX"
Button btnCommit - 0 410 320 60 text="Write"
