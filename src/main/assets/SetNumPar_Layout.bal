# Numeric parameter editor: min/max/decimals rows, the edit field with clear button and unit, peculiar values list.
Label lblParMin - 0 0 160 30 text="Min"
Label lblParMinValue - 160 0 160 30
Label lblParMax - 0 30 160 30 text="Max"
Label lblParMaxValue - 160 30 160 30
Label lblParDecs - 0 60 160 30 text="Decimals"
Label lblParDecsValue - 160 60 160 30
EditText edtParam - 48 100 218 50
Button btnClearParamText - 8 110 40 30 text="X"
Label lblParamType - 266 110 54 30
Panel pnlPeculiars - 3 160 314 310
Label lblPeculiars pnlPeculiars 0 0 314 30 text="Special values"
ListView lvPeculiars pnlPeculiars 7 30 300 270
