# Chart options page: zoom radius field, zoom width slider and three action buttons.
Label lblZoomRadius - 16 14 96 40 text="Zoom radius"
EditText edtZommRadius - 117 14 90 40
Label lblZoomWidth - 16 60 304 30 text="Zoom width"
SeekBar sbZoomWidth - 5 90 310 30
Button btnTrackOneColor - 16 130 272 50 text="Track one color"
Button btnViewLog - 16 190 272 50 text="View log"
Button btnMailLog - 16 250 272 50 text="Mail log"
