/*
 * Stand-in for the engine's UI element (sengine.ui). Nothing is laid out or drawn: it keeps the element tree
 * under a menu's viewport (viewport, attach, detach, detach after the end animation), the metrics fields,
 * copies of row templates (instantiate, find), and what the text display shows and the touch commands reach.
 * Each element has an id for the display that stays with it.
 */
package sengine.ui;

import java.util.ArrayList;

import sengine.animation.Animation;

@SuppressWarnings("unchecked")
public abstract class UIElement<T extends UIElement<T>> implements Cloneable {
	private static int nextId = 1;

	public static class Metrics implements Cloneable {
		public float anchorWindowX, anchorWindowY;
		public float scaleX = 1f, scaleY = 1f;

		public Metrics scale(float scale) {
			return scale(scale, scale);
		}

		public Metrics scale(float x, float y) {
			scaleX = x;
			scaleY = y;
			return this;
		}

		public Metrics anchor(float x, float y) {
			anchorWindowX = x;
			anchorWindowY = y;
			return this;
		}

		public Metrics anchorTop() {
			return this;
		}

		public Metrics anchorBottom() {
			return this;
		}

		public Metrics anchorLeft() {
			return this;
		}

		public Metrics anchorRight() {
			return this;
		}

		public Metrics offset(float x, float y) {
			return this;
		}

		public Metrics pan(float x, float y) {
			return this;
		}

		public Metrics scaleIndex(int index) {
			return this;
		}

		Metrics copy() {
			try {
				return (Metrics) clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static class Group extends UIElement<Group> {
		public void autoLength() {
			float length = 0f;
			for (UIElement<?> child : children())
				if (child.isAttached())
					length = Math.max(length, child.getLength());
			length(length);
		}
	}

	private int id = nextId++;
	public Metrics metrics = new Metrics();
	protected float length = 1f;
	protected boolean enabled;
	protected boolean passThroughInput = true;
	protected Animation startAnim, idleAnim, endAnim;

	private UIElement<?> parent;
	private ArrayList<UIElement<?>> childs = new ArrayList<>();
	private boolean attached;
	private float tDetach = -1f;
	private UIElement<?> template;
	Menu<?> menu;

	public T viewport(UIElement<?> parent) {
		if (this.parent != null)
			this.parent.childs.remove(this);
		this.parent = parent;
		parent.childs.add(this);
		return (T) this;
	}

	public T metrics(Metrics metrics) {
		this.metrics = metrics;
		return (T) this;
	}

	public T length(float length) {
		this.length = length;
		return (T) this;
	}

	public float getLength() {
		return length;
	}

	public float getHeight() {
		return length * metrics.scaleY;
	}

	public T animation(Animation startAnim, Animation idleAnim, Animation endAnim) {
		this.startAnim = startAnim;
		this.idleAnim = idleAnim;
		this.endAnim = endAnim;
		return (T) this;
	}

	public T windowAnimation(Animation.Instance anim, boolean a, boolean b) {
		return (T) this;
	}

	public T passThroughInput(boolean passThrough) {
		this.passThroughInput = passThrough;
		return (T) this;
	}

	public T enable() {
		enabled = true;
		return (T) this;
	}

	public T disable() {
		enabled = false;
		return (T) this;
	}

	public T attach() {
		attached = true;
		tDetach = -1f;
		return (T) this;
	}

	public void detach() {
		attached = false;
		tDetach = -1f;
	}

	/** Stays attached while the end animation runs, then detaches. */
	public void detachWithAnim() {
		if (!attached || tDetach != -1f)
			return;
		if (endAnim == null || endAnim.length <= 0f)
			detach();
		else
			tDetach = endAnim.length;
	}

	public boolean isAttached() {
		return attached;
	}

	/** A copy of this element and its children, with new ids; find(...) gives a child's copy. */
	public T instantiate() {
		UIElement<?> copy;
		try {
			copy = (UIElement<?>) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
		copy.id = nextId++;
		copy.template = this;
		copy.metrics = metrics.copy();
		copy.attached = false;
		copy.tDetach = -1f;
		copy.childs = new ArrayList<>();
		copy.copied();
		for (UIElement<?> child : childs) {
			UIElement<?> childCopy = child.instantiate();
			childCopy.parent = copy;
			copy.childs.add(childCopy);
			childCopy.attached = child.attached;
		}
		return (T) copy;
	}

	/** Deep copies what a copy must not share with its template. */
	protected void copied() {
	}

	public <E extends UIElement<?>> E find(E element) {
		if (this == element || template == element)
			return (E) this;
		for (UIElement<?> child : childs) {
			E found = child.find(element);
			if (found != null)
				return found;
		}
		return null;
	}

	protected Iterable<UIElement<?>> children() {
		return new ArrayList<>(childs);
	}

	/** Detaches after seconds, as an end animation would. */
	protected void detachIn(float seconds) {
		if (seconds > 0f)
			tDetach = seconds;
	}

	// ---- what the stand-in's display and touch use

	/** Called when a touch ends on it; true when it counts as a click. */
	public boolean clicks(float movedDistance) {
		return false;
	}

	public int id() {
		return id;
	}

	/** The text this element shows, or null. */
	protected String shownText() {
		return null;
	}

	/** The image file this element shows, or null. */
	protected String shownImage() {
		return null;
	}

	/** Whether a touch on it reaches its menu. */
	public boolean isTouchable() {
		return false;
	}

	/** This element, or the nearest parent that takes touches: a touch on a row's text reaches the row. */
	public UIElement<?> touchable() {
		UIElement<?> e = this;
		while (e != null && !e.isTouchable())
			e = e.parent;
		return e;
	}

	public Menu<?> owner() {
		UIElement<?> root = this;
		while (root.parent != null)
			root = root.parent;
		return root.menu;
	}

	/** Attached all the way up to a menu in the running tree. */
	public boolean isShown() {
		UIElement<?> e = this;
		for (; e.parent != null; e = e.parent)
			if (!e.attached)
				return false;
		return e.menu != null && e.menu.isLive();
	}

	/** Advances the end animations of detaching elements and their children. */
	void update(float deltaTime) {
		if (tDetach != -1f) {
			tDetach -= deltaTime;
			if (tDetach <= 0f)
				detach();
		}
		for (UIElement<?> child : childs.toArray(new UIElement<?>[0]))
			if (child.attached)
				child.update(deltaTime);
	}

	/** The display's lines for this element and its attached children. */
	void describe(StringBuilder out, String indent) {
		String text = shownText(), image = shownImage();
		boolean touchable = isTouchable();
		String childIndent = indent;
		if (text != null && !text.isEmpty() || image != null || touchable) {
			out.append(indent).append('#').append(id).append(' ').append(getClass().getSimpleName());
			if (text != null && !text.isEmpty())
				out.append(" \"").append(text.replace("\n", "\\n")).append('"');
			if (image != null)
				out.append(" [").append(image).append(']');
			if (touchable)
				out.append(" (tap)");
			out.append('\n');
			childIndent = indent + "  ";
		}
		for (UIElement<?> child : childs)
			if (child.attached)
				child.describe(out, childIndent);
	}

	UIElement<?> findShown(int id) {
		if (this.id == id)
			return this;
		for (UIElement<?> child : childs) {
			if (!child.attached)
				continue;
			UIElement<?> found = child.findShown(id);
			if (found != null)
				return found;
		}
		return null;
	}
}
