/*
 * Creates an implementation by interface, or by an exact implementation class.
 */
package cm.lib.core.in;

public interface ICMFactory {
    <T> T createInstance(Class<T> interfaceClass);

    <T> T createInstance(Class<T> interfaceClass, Class<?> implementClass);
}
