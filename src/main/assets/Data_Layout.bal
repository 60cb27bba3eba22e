# Parameter page: header with number and title, help text, buffered value, spinner list with scroll arrows.
ScrollView sv - 0 0 320 470
Panel pnlParHeader - 0 0 320 50 color=#FF1D71B8
Label lblPNumber - 0 0 60 50 text="P_0" textcolor=#FFFFFFFF
Label lblParamTitle - 60 0 260 50 textcolor=#FFFFFFFF
Label lblPHelpScroll - 0 50 320 40
Label lblBufferedValue - 110 90 100 40
Label lblParamName - 0 94 320 230
Panel pnlParDetails - 0 130 320 280
ListView listSpinnerDetails - 0 135 320 260
Label lblSpinnerScrollUp - 290 115 30 30 text="^"
Label lblSpinnerScrollDown - 290 385 30 30 text="v"
Button btnCancParam - 16 420 100 50 text="Cancel"
Button btnSetParam - 204 420 100 50 text="Set"
