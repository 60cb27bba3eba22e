# Extras page: file status, backup list, the extras button column with icons, logo page and event logger page.
Label lblFileStatus - 0 0 320 42 text="Files"
ListView listBackupFiles - 0 47 320 423
Panel pnlBaseExtras - 0 43 320 427
Button btnLoadFromTxt pnlBaseExtras 80 0 240 47 text="Load from file"
Button btnLoadDefaults pnlBaseExtras 80 47 240 47 text="Load defaults"
Button btnDumpToTxt pnlBaseExtras 80 94 240 47 text="Save to file"
Button btnEmail pnlBaseExtras 80 141 240 47 text="E-mail"
Button btnShowTechDetails pnlBaseExtras 80 188 240 47 text="Technical details"
Button btnGraph pnlBaseExtras 80 235 240 47 text="Graph"
Button btnPdf pnlBaseExtras 80 282 240 47 text="PDF"
Button btnLogo pnlBaseExtras 80 329 240 47 text="Logo"
Label lblIconLoad pnlBaseExtras 40 0 40 47 text="L"
Label lblIconDefaults pnlBaseExtras 40 47 40 47 text="D"
Label lblIconSave pnlBaseExtras 40 94 40 47 text="S"
Label lblIconEmail pnlBaseExtras 40 141 40 47 text="@"
Label lblIconTech pnlBaseExtras 40 188 40 47 text="T"
Label lblIconGraph pnlBaseExtras 40 235 40 47 text="G"
Label lblIconPdf pnlBaseExtras 40 282 40 47 text="P"
Label lblIconLogo pnlBaseExtras 40 329 40 47 text="B"
Panel pnlLogo - 0 0 320 470 visible=false
Panel pnlDataLogger - 0 0 320 470 visible=false
Label lblEventLoggerTitle pnlDataLogger 0 0 320 40 text="Event log"
ListView listViewLog pnlDataLogger -5 40 325 370
Button btnShareLog pnlDataLogger 100 415 120 50 text="Share"
