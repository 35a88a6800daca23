/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: the listener of a share.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
