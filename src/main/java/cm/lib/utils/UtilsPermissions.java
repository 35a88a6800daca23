package cm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

/**
 * Permission helpers; "<permission>_has_request" keys in MMKV record which permissions have ever
 * been requested.
 */
public class UtilsPermissions {
    public static boolean sS_i = false;

    /**
     * Returns false once any permission was already requested and the system no longer offers a
     * rationale, which usually means the user chose not to be asked again. A permission that was
     * never requested is skipped, since shouldShowRequestPermissionRationale is also false before
     * the first request.
     */
    public static boolean canShowRationaleDialog(Activity activity, List<String> deniedPermissionList) {
        for (String deniedPermission : deniedPermissionList) {
            if (UtilsMMkv.getBoolean(deniedPermission + "_has_request") &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or empty names are skipped, so the result may be shorter than the input even when
     * everything is granted.
     */
    public static List<String> getGrantPermissions(Context context, String... permissions) {
        List<String> grantPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    grantPermissions.add(permission);
                }
            }
        }
        return grantPermissions;
    }

    public static List<String> getLackedPermissions(Context context, String... permissions) {
        List<String> lackPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    lackPermissions.add(permission);
                }
            }
        }
        return lackPermissions;
    }

    /**
     * True for an empty or all-blank permission list, because nothing is counted as lacking.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        return getLackedPermissions(context, permissions).size() == 0;
    }

    public static boolean hasUserAgreePolicy() {
        return UtilsMMkv.getBoolean("user_agree_policy");
    }

    /**
     * True when the policy was accepted and stored, or when the in-memory flag sS_i was set, which
     * is not persisted and resets with the process.
     */
    public static boolean hasUserAgreePolicyOrSi() {
        return UtilsMMkv.getBoolean("user_agree_policy") || sS_i;
    }

    public static void requestPermission(FragmentActivity activity, String[] permission, RequestCallback onXPermissionListener) {
        // A finishing or destroyed activity cannot host the request, so it returns without marking
        // anything as requested.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        try {
            PermissionX.init(activity)
                    .permissions(permission)
                    .request(onXPermissionListener);
            // The "_has_request" flags are written right after the request is issued, before the
            // user answers. canShowRationaleDialog depends on them to tell "never asked" from
            // "denied".
            for (String perm : permission) {
                UtilsMMkv.putBoolean(perm + "_has_request", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSi(boolean si) {
        sS_i = si;
    }

    public static void setUserAgreePolicy(boolean bol) {
        UtilsMMkv.putBoolean("user_agree_policy", bol);
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        return getLackedPermissions(context, permissions).size() == 0;
    }

    public static List<String> getGrantPermissions(Context context, List<String> permissions) {
        List<String> grantPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                grantPermissions.add(permission);
            }
        }
        return grantPermissions;
    }

    public static List<String> getLackedPermissions(Context context, List<String> permissions) {
        List<String> lackPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lackPermissions.add(permission);
            }
        }
        return lackPermissions;
    }

    public static void requestPermission(FragmentActivity activity, List<String> permission, RequestCallback onXPermissionListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        try {
            PermissionX.init(activity)
                    .permissions(permission)
                    .request(onXPermissionListener);
            for (String perm : permission) {
                UtilsMMkv.putBoolean(perm + "_has_request", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermission(Fragment fragment, String[] permission, RequestCallback onXPermissionListener) {
        // A detached fragment or one without an activity is skipped, the same rule as the activity
        // overloads.
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null)
            return;
        try {
            PermissionX.init(fragment)
                    .permissions(permission)
                    .request(onXPermissionListener);
            for (String perm : permission) {
                UtilsMMkv.putBoolean(perm + "_has_request", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermission(Fragment fragment, List<String> permission, RequestCallback onXPermissionListener) {
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null)
            return;
        try {
            PermissionX.init(fragment)
                    .permissions(permission)
                    .request(onXPermissionListener);
            for (String perm : permission) {
                UtilsMMkv.putBoolean(perm + "_has_request", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
