# Device information dialog: title and body text.
Label lblDeviceInfoTitle - 0 0 300 40 text="Device info" textsize=18
Label lblDeviceInfo - 0 40 300 300
