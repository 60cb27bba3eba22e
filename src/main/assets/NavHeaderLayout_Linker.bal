# Navigation drawer header (Linker): logo panel with name and version labels.
Panel pnlNavHeaderLogo - 0 0 280 160 color=#FF1D71B8
Label Label1 pnlNavHeaderLogo 16 90 248 30 text="Linker" textsize=18 textcolor=#FFFFFFFF
Label lblNavVersion pnlNavHeaderLogo 16 120 248 24 textcolor=#FFFFFFFF
