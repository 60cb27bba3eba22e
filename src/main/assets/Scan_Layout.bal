# Scan screen (main): status bar on top, logo in the middle, progress bar over the switch button at the bottom.
Label lblScanStatus - 0 0 320 40 text="Scanning..." textsize=16 textcolor=#FFFFFFFF color=#FF1D71B8
Label lblLogo - 60 180 200 60 text="BRALALIX" textsize=30 textcolor=#FF1D71B8
Label lblLogoBar - 60 234 200 6 color=#FF1D71B8
ProgressBar pbRead - 0 390 320 20
Button btnAutodetectSwitch - 0 410 320 60 text="Auto detect"
