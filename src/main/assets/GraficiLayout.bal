# Chart screen (grafici): chart, button bar, zoom panel and log list panel.
Panel pnlGrafico - 0 0 320 410 color=#FFFFFFFF
com.bralalix.mypixsys.xchart grafico - 0 0 320 410
Panel pnlGraficoOptions - 0 410 320 60 color=#FF1D71B8
Button btnGraficoBack pnlGraficoOptions 2 5 78 50 text="Back"
Button btnGraficoZoom pnlGraficoOptions 82 5 78 50 text="Zoom"
Button btnGraficoShowList pnlGraficoOptions 162 5 78 50 text="List"
Button btnGraficoOptions pnlGraficoOptions 242 5 78 50 text="Options"
Button btnGraficoShare pnlGraficoOptions 242 5 78 50 text="Share" visible=false
Panel pnlGraficoZoom - 0 250 320 160 color=#FFEEEEEE visible=false
Label lblGraficoZoomTitle pnlGraficoZoom 5 5 150 30 text="Zoom radius:"
SeekBar sbGraficoZoom pnlGraficoZoom 5 35 310 30
Label lblGraficoZoomCenter pnlGraficoZoom 5 70 100 30 text="Center:"
EditText edGraficoOptions_CenterZoom pnlGraficoZoom 110 65 100 40
Label lblGraficoZoomFrom pnlGraficoZoom 5 105 40 20 text="from:"
Label lblGraficoZoomStart pnlGraficoZoom 45 105 60 20
Label lblGraficoZoomTo pnlGraficoZoom 110 105 30 20 text="to:"
Label lblGraficoZoomEnd pnlGraficoZoom 140 105 60 20
Button btnGraficoZoomBack pnlGraficoZoom 2 125 78 35 text="Back"
Button btnGraficoReset pnlGraficoZoom 240 125 78 35 text="Reset"
Panel pnlGraficoLogList - 0 0 320 470 color=#FFFFFFFF visible=false
Label lblLogggedDataTitle pnlGraficoLogList 0 0 320 40 text="Logged data" textcolor=#FF000000
ListView lwGraficoLogList pnlGraficoLogList 0 40 320 370
Button btnBackLog pnlGraficoLogList 2 415 78 50 text="Back"
Button btnDeleteLog pnlGraficoLogList 121 415 78 50 text="Delete"
Button btnShareLog pnlGraficoLogList 240 415 78 50 text="Share"
