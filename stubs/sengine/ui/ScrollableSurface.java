/* Stand-in for the engine's scrollable surface (sengine.ui): holds children, scrolls nothing. */
package sengine.ui;

public class ScrollableSurface extends UIElement<ScrollableSurface> {
	private float paddingTop, paddingRight;

	public ScrollableSurface padding(float left, float top, float right, float bottom) {
		paddingTop = top;
		paddingRight = right;
		return this;
	}

	public ScrollableSurface scrollable(boolean horizontal, boolean vertical) {
		return this;
	}

	public ScrollableSurface selectiveRendering(boolean a, boolean b) {
		return this;
	}

	public ScrollableSurface minTouchMoveDistance(float distance) {
		return this;
	}

	public ScrollableSurface maxZoom(float zoom) {
		return this;
	}

	public float paddingTop() {
		return paddingTop;
	}

	public float paddingRight() {
		return paddingRight;
	}

	public void detachChilds() {
		for (UIElement<?> child : children())
			child.detach();
	}

	public void move(float x, float y) {
	}
}
