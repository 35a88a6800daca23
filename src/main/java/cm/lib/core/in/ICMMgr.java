package cm.lib.core.in;

/**
 * A manager: its factory creates it once and hands out that one instance.
 */
public interface ICMMgr extends ICMObj {
}
