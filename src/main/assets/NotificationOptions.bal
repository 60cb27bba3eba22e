# Notification options: title and the subscriptions panel.
Label lblNotificationOptions - 0 0 300 40 text="Notifications" textsize=18
Panel pnlSubscriptions - 0 45 300 300
