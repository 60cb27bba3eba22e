# IP parameter editor: min/max rows and four octet fields with dot separators.
Label lblParMin - 0 0 160 30 text="Min"
Label lblParMinValue - 160 0 160 30
Label lblParMax - 0 30 160 30 text="Max"
Label lblParMaxValue - 160 30 160 30
Label labelIP - 0 80 30 30 text="IP"
EditText edtIP1 - 32 75 50 40
Label Label2 - 84 80 6 30 text="."
EditText edtIP2 - 96 75 50 40
Label Label3 - 148 80 6 30 text="."
EditText edtIP3 - 160 75 50 40
Label Label4 - 212 80 6 30 text="."
EditText edtIP4 - 224 75 50 40
