# Chart options dialog content (grafici): title and six labelled switches.
Label lblGraficoOptions - 0 0 288 40 text="Chart options" textsize=18 textcolor=#FF000000
Label lblAutoScale - 5 45 200 40 textcolor=#FF000000
com.bralalix.mypixsys.b4xswitch swAutoScale - 210 45 70 40
Label lblScaleOnZoomedPart - 5 90 200 40 textcolor=#FF000000
com.bralalix.mypixsys.b4xswitch swScaleOnZoomedPart - 210 90 70 40
Label lblShowLegend - 5 135 200 40 textcolor=#FF000000
com.bralalix.mypixsys.b4xswitch swShowLegend - 210 135 70 40
Label lblIncludeMinLine - 5 180 200 40 textcolor=#FF000000
com.bralalix.mypixsys.b4xswitch swIncludeMinLine - 210 180 70 40
Label lblIncludeMaxLine - 5 225 200 40 textcolor=#FF000000
com.bralalix.mypixsys.b4xswitch swIncludeMaxLine - 210 225 70 40
Label lblIncludeMeanLine - 5 270 200 40 textcolor=#FF000000
com.bralalix.mypixsys.b4xswitch swIncludeMeanLine - 210 270 70 40
