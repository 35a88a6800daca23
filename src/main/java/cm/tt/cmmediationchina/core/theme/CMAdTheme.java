/*
 * The constructor calls the abstract applyTheme, so an override runs before the subclass's field
 * initializers and may rely only on the context.
 */
package cm.tt.cmmediationchina.core.theme;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A look for an ad form, applied from the app's theme when it is created.
 */
public abstract class CMAdTheme {

    public CMAdTheme(@NonNull Context context) {
        applyTheme(context);
    }

    public abstract void applyTheme(@NonNull Context context);
}
