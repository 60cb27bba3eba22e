# Disabled-panel notice.
Label Label1 - 0 0 320 40 text="Not available on this device" color=#FFCC0000 textcolor=#FFFFFFFF
