/*
 * Base frame for showing one platform's native ad. Subclasses name their platform and, in bindAd,
 * turn an AdResponse plus optional layout options into child views, returning whether binding
 * worked.
 */
package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.core.bean.AdResponse;

public abstract class CMCustomNativeView extends FrameLayout {

    public CMCustomNativeView(@NonNull Context context) {
        super(context);
    }

    public abstract String getPlatformName();

    /**
     * @return 是否绑定成功
     */
    public abstract boolean bindAd(@NonNull AdResponse adResponse, @Nullable Bundle bundle);
}
