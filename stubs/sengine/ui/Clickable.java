/* Stand-in for the engine's clickable (sengine.ui): a touchable element with visuals, text and a click sound. */
package sengine.ui;

import sengine.animation.Animation;
import sengine.audio.Sound;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.Text;

public class Clickable extends UIElement<Clickable> {
	private Mesh visual;
	private Text text;
	private Sound sound;
	private float maxTouchMoveDistance = Float.MAX_VALUE;

	public Clickable() {
		enabled = true;
	}

	public Clickable visuals(Mesh visual, int target) {
		this.visual = visual;
		return this;
	}

	public Clickable visuals(Mesh visual, Mesh pressedVisual, int target) {
		this.visual = visual != null ? visual : pressedVisual;
		return this;
	}

	public Clickable animation(Animation startAnim, Animation idleAnim, Animation pressedAnim, Animation releasedAnim,
			Animation endAnim) {
		return animation(startAnim, idleAnim, endAnim);
	}

	public Clickable text(Text text) {
		this.text = text;
		return this;
	}

	public Text text() {
		return text;
	}

	public Clickable inputPadding(float left, float top, float right, float bottom) {
		return this;
	}

	public Clickable sound(Sound sound) {
		this.sound = sound;
		return this;
	}

	public Clickable maxTouchMoveDistance(float distance) {
		this.maxTouchMoveDistance = distance;
		return this;
	}

	public Clickable target(int target) {
		return this;
	}

	public Clickable visualScale(float scale) {
		return this;
	}

	public Clickable visualScale(float x, float y) {
		return this;
	}

	/** Pointer units to this element's window units; the display has no layout, so 1. */
	public float getInputScaleX() {
		return 1f;
	}

	@Override
	protected void copied() {
		if (text != null)
			text = text.instantiate();
	}

	@Override
	protected String shownText() {
		return text != null ? text.text : null;
	}

	@Override
	protected String shownImage() {
		return visual != null ? visual.name : null;
	}

	@Override
	public boolean isTouchable() {
		return enabled;
	}

	@Override
	public boolean clicks(float movedDistance) {
		if (movedDistance > maxTouchMoveDistance)
			return false;
		if (sound != null)
			sound.play();
		return true;
	}
}
