/*
 * Start-up callbacks in the order agreement, SDK setup, completion; all are optional.
 */
package cm.logic.core.init.in;

public interface IInitMgrListener {
    default void onAgreePolicy() {
    }

    default void onInitSdk() {
    }

    default void onInitComplete() {
    }
}
