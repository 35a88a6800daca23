/*
 * Declares an event manager observed by EventListener, with a single trigger operation.
 */
package app.event;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface EventMgr extends ICMMgr , ICMObserver<EventListener> {

    void triggerEvent();
}
