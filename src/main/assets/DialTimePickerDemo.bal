# README example: a DialTimePicker (custom view alrabex.alraBex) placed by the designer; events dtp2_*
alrabex.alraBex dtp2 - 10 220 200 200
