// Stand-in for the runtime permissions library: the answer comes as activity_permissionresult.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void CheckAndRequest(final BA ba, final String permission) {
		if (Check(permission))
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent2(null, true, "activity_permissionresult", false, permission, true);
				}
			});
		else
			ba.getActivity().requestPermissions(new String[] {permission}, 1);
	}
}
