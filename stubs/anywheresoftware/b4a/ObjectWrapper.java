// Stand-in for B4A's ObjectWrapper interface: a B4A type that wraps a native object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();

	void setObject(T o);
}
