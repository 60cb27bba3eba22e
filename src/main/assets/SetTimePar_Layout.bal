# Time parameter editor: min/max rows, total time, two time fields and the disable button.
Label lblParMin - 0 0 128 30 text="Min"
Label lblParMinValue - 128 0 192 30
Label lblParMax - 0 30 128 30 text="Max"
Label lblParMaxValue - 128 30 192 30
Label lblTotalTime - 100 60 120 30
Label lblTime1 - 0 100 128 40 text="Hours"
EditText edtTime1 - 128 100 128 40
Label lblTime2 - 0 150 128 40 text="Minutes"
EditText edtTime2 - 128 150 128 40
Button btnDisableTime - 264 170 50 40 text="Off"
