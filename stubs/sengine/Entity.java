/*
 * Stand-in for the engine's entity (sengine). It keeps the entity tree: attach and detach, recreate when an
 * entity joins the running tree, render every frame with its delta and render time, release when it leaves,
 * and input handed down the tree, topmost first.
 */
package sengine;

import java.util.ArrayList;

public class Entity<T> {
	private Entity<?> parent;
	private final ArrayList<Entity<?>> children = new ArrayList<>();
	private boolean live;
	private float renderTime, renderDeltaTime;

	public void attach(Entity<?> parent) {
		if (this.parent != null)
			detach();
		this.parent = parent;
		parent.children.add(this);
		if (parent.live)
			activate();
	}

	public void detach() {
		if (parent == null)
			return;
		parent.children.remove(this);
		parent = null;
		if (live)
			deactivate();
	}

	public boolean isAttached() {
		return parent != null;
	}

	/** True while this entity is in the running tree. */
	public boolean isLive() {
		return live;
	}

	public float getRenderTime() {
		return renderTime;
	}

	public float getRenderDeltaTime() {
		return renderDeltaTime;
	}

	protected void recreate(T v) {
	}

	protected void render(T v, float deltaTime, float renderTime) {
	}

	protected void release(T v) {
	}

	protected boolean input(T v, int inputType, int key, char character, int scrolledAmount, int pointer, float x,
			float y, int button) {
		return false;
	}

	/** Whether input(...) is called; children are asked either way. */
	protected boolean isInputEnabled() {
		return true;
	}

	@SuppressWarnings("unchecked")
	private T v() {
		return (T) Sys.system.getRoot();
	}

	void activate() {
		live = true;
		renderTime = 0f;
		recreate(v());
		for (Entity<?> child : children.toArray(new Entity<?>[0]))
			if (child.parent == this && !child.live)
				child.activate();
	}

	void deactivate() {
		live = false;
		for (Entity<?> child : children.toArray(new Entity<?>[0]))
			if (child.live)
				child.deactivate();
		release(v());
	}

	void process(float deltaTime) {
		renderDeltaTime = deltaTime;
		renderTime += deltaTime;
		render(v(), deltaTime, renderTime);
		for (Entity<?> child : children.toArray(new Entity<?>[0]))
			if (child.parent == this && child.live && live)
				child.process(deltaTime);
	}

	boolean processInput(int inputType, int pointer, float x, float y) {
		// Topmost (attached last) first.
		for (int i = children.size() - 1; i >= 0; i--) {
			if (i >= children.size())
				continue;
			Entity<?> child = children.get(i);
			if (child.live && child.processInput(inputType, pointer, x, y))
				return true;
		}
		return isInputEnabled() && input(v(), inputType, 0, ' ', 0, pointer, x, y, 0);
	}

	/** Children in render order. */
	public Iterable<Entity<?>> children() {
		return new ArrayList<>(children);
	}
}
