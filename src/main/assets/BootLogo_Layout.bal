# Boot logo editor: preview panel, threshold slider, fill options and OK button.
Panel pnlLogoPreview - 0 0 320 180 color=#FF000000
Label lblOrientation - 110 150 100 30 text="Orientation" textcolor=#FFFFFFFF
Label lblSoglia - 10 195 300 30 text="Threshold"
SeekBar sbSoglia - 32 220 256 30
Label lblFill - 0 260 320 30 text="Fill"
RadioButton radioWhite - 40 285 110 40 text="White"
RadioButton radioBlack - 170 285 110 40 text="Black"
CheckBox chkLogoInvert - 100 350 120 40 text="Invert"
Button btnLogoOk - 64 415 192 50 text="OK"
