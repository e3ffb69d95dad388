/*
 * Wraps Android runtime permission requests for MainActivity. A subclass calls requestPermission
 * or requestPermissions, which checks each permission and either reports success at once or asks
 * the system. The constructor registers the object with MainActivity, which is expected to forward
 * onRequestPermissionsResult here, where the grant results become onPermissionGranted,
 * onPermissionDenied or onPermissionDeniedPermanently. pendingPermissions, requestCode and
 * allGranted carry state from a request to its result, so one requester handles one request at a
 * time.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;

public abstract class PermissionRequester implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Activity activity;
    private String[] pendingPermissions;
    private int requestCode;
    private boolean allGranted;

    protected PermissionRequester(Activity activity) {
        this.activity = activity;
        ((MainActivity)(activity)).setPermissionCallback(this);
    }

    private boolean isPermissionMissing(String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks permission and explains to user why is it needed;
     * if permission still not granted, make a request to user
     * @param permission permission to be granted by user
     * @param requestCode request code
     */
    public void requestPermission(String permission, int requestCode) {
        requestPermissions(new String[] {permission}, requestCode);
    }

    /**
     * Checks permissions and explains to user why they are needed;
     * if at least one permission is still missing make a permission request to user
     * @param permissions array of permissions to be granted by user
     * @param requestCode request code
     */
    public void requestPermissions(String[] permissions, int requestCode) {

        // Stored so that launchPermissionRequest, possibly called later from an overridden
        // showRationale, asks for the same set.
        pendingPermissions = permissions;
        this.requestCode = requestCode;

        // Scanning stops at the first missing permission and then requests the whole array, not
        // just that one: with ["A","B"] where A is granted and B is missing, both are sent. With
        // an empty array the loop never runs and allGranted keeps its earlier value, which is
        // false for a new instance.
        for(String permission : permissions)
            if(!isPermissionMissing(permission))
                allGranted = true;
            else {
                allGranted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    showRationale();
                else
                    launchPermissionRequest();
                break;
            }

        if(allGranted)
            onPermissionGranted();
    }


     /**
     * A callback to be executed when permission is granted
     */
    public abstract void onPermissionGranted();

    /**
     * A callback to be executed when permission is denied
     * and re-request is possible
     */
    public void onPermissionDenied() {
    }

    /**
     * A callback to be executed when permission is denied
     * and user pressed "don't ask again on checkbox"
     * re-request is therefore impossible
     */
    public void onPermissionDeniedPermanently() {
    }

    /**
     * Shows a rationale to user why this permission is needed
     */
    public void showRationale() {
        // The default shows no explanation; an override can show one and call
        // launchPermissionRequest when the user is ready.
        launchPermissionRequest();
    }

    /**
     * Requests the pending permissions via ActivityCompat#requestPermissions()
     */
    public void launchPermissionRequest() {
        ActivityCompat.requestPermissions(
                activity,
                pendingPermissions,
                requestCode);
    }

    /**
     * Callback for ActivityCompat#onRequestPermissionsResult()
     *
     * Statuses for permissions can be one following:
     *
     *  - permission granted: grantResult equals PackageManager.PERMISSION_GRANTED
     *  - permission denied: grantResult equals PackageManager.PERMISSION_DENIED and
     *                        ActivityCompat.shouldShowRequestPermissionRationale() is true
     *
     *  - permission denied + don't ask again: grantResult equals PackageManager.PERMISSION_DENIED and
     *                        ActivityCompat.shouldShowRequestPermissionRationale() is false
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // for any permission on its request
        for(int itr = 0; itr < permissions.length; ++itr)
            // permission is granted
            if(grantResults[itr] == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
            }
            // permission denied
            else {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[itr])) {
                    allGranted = false;
                    onPermissionDeniedPermanently();
                }
                else {
                    allGranted = false;
                    onPermissionDenied();
                }
                // The first denial ends the scan, so only one denial callback fires even if
                // several permissions were refused.
                break;
            }

        // The requestCode parameter is never compared. An empty result array, as from a cancelled
        // request, leaves allGranted as requestPermissions set it, false, so no callback runs.
        if(allGranted)
            onPermissionGranted();
    }

}
