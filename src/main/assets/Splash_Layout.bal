# Splash screen: logo (solid placeholder colour), version, instructions and the continue hint.
ImageView imgvSplashLogo - 0 0 320 166 color=#FF1D71B8
Label lblSplashVersion - 0 161 320 30 text="Version"
Label lblSplashInstructions - 0 196 320 120 text="Place the reader near the device"
Label lblSplashContinue - 0 330 320 40 text="Tap to continue"
