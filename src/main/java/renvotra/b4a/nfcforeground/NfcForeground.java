package renvotra.b4a.nfcforeground;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import anywheresoftware.b4a.BA;

@BA.Author("libauthor")
@BA.Version(1.00f)
@BA.ShortName("NfcForeground")
public class NfcForeground
{
    // Check if the device has nfc/nfc adapter
    public boolean NfcExists(BA ba) {
        // Null means the device has no NFC adapter.
        return NfcAdapter.getDefaultAdapter(ba.context) != null;
    }

    // Check if the nfc adapter is enabled
    public boolean NfcEnabled(BA ba) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(ba.context);
        if (nfcAdapter == null) {
            return false;
        } else {
            return nfcAdapter.isEnabled();
        }
    }

    // Enable foreground dispatch
    public void EnableForeground(BA ba) throws IllegalStateException {
        Context context = ba.context;
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter != null) {
            // Targets the current activity's own class with SINGLE_TOP, so a scanned tag reaches
            // the running instance instead of starting a new one.
            Intent nfcIntent = new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Mutable, so that the system can add the tag's extras (required from Android 12 on).
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, nfcIntent, PendingIntent.FLAG_MUTABLE);
            // Null filters and tech lists send every tag to this activity. Android throws
            // IllegalStateException unless the activity is in the foreground.
            nfcAdapter.enableForegroundDispatch(ba.activity, pendingIntent, null, null);

            // Tries to open the app intent in the same task instead of creating another.
        }
    }

    // Disable foreground dispatch
    public void DisableForeground(BA ba) throws IllegalStateException {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(ba.context);
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(ba.activity);
        }
    }
}
