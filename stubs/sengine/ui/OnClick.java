/* Stand-in for the engine's OnClick listener (sengine.ui): a menu that implements it is called for its touched elements. */
package sengine.ui;

public interface OnClick<T> {
	void onClick(T v, UIElement<?> view);
}
