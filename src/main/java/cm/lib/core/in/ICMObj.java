package cm.lib.core.in;

/**
 * Anything a factory can create. A plain ICMObj is created anew on every createInstance call.
 */
public interface ICMObj {
}
