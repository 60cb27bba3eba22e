// Stand-in for B4A's RuntimePermissions: checks and requests dangerous permissions; each request
// ends with the Activity_PermissionResult (Permission, Result) event of the requesting component.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Asks the user (through the current activity) unless the permission is already granted. */
	public void CheckAndRequest(BA ba, String permission) {
		Activity a = ba.getActivityBA().activity;
		if (Check(permission) || a == null)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[] {permission, Check(permission)});
		else
			a.requestPermissions(new String[] {permission}, 1);
	}
}
