/*
 * Shows short toasts through ToastCompat; show uses the Application from CMLogicFactory, so
 * CMApplication.onCreate must have run first.
 */
package cm.logic.utils;

import android.content.Context;
import android.widget.Toast;

import cm.logic.CMLogicFactory;
import toast.safe.compat.util.ToastCompat;

public class ToastUtils {

    public static void show(String msg) {
        showShortToast(CMLogicFactory.getApplication(), msg);
    }

    public static void showShortToast(Context context, String msg) {
        ToastCompat.show(Toast.makeText(context, msg, Toast.LENGTH_SHORT));
    }
}
