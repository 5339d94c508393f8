/* Stand-in for the engine's patched text box (sengine.ui): a text on a nine-patch, touchable once enabled. */
package sengine.ui;

import sengine.animation.Animation;
import sengine.audio.Sound;
import sengine.graphics2d.Font;

public class PatchedTextBox extends UIElement<PatchedTextBox> {
	private Font font;
	private String text;
	private Sound sound;
	private float maxTouchMoveDistance = Float.MAX_VALUE;

	public PatchedTextBox visual(String patchPath, float cornerSize, int target) {
		return this;
	}

	public PatchedTextBox font(Font font, float size, float wrapWidth, int target) {
		this.font = font;
		return this;
	}

	public PatchedTextBox font(Font font) {
		this.font = font;
		return this;
	}

	public Font font() {
		return font;
	}

	public PatchedTextBox text(String text) {
		this.text = text;
		return this;
	}

	public String text() {
		return text;
	}

	public PatchedTextBox padding(float left, float top, float right, float bottom) {
		return this;
	}

	public PatchedTextBox minSize(float width, float height) {
		return this;
	}

	public PatchedTextBox centerLeft() {
		return this;
	}

	public PatchedTextBox topLeft() {
		return this;
	}

	public PatchedTextBox refresh() {
		return this;
	}

	public PatchedTextBox animation(Animation startAnim, Animation idleAnim, Animation pressedAnim,
			Animation releasedAnim, Animation endAnim) {
		return animation(startAnim, idleAnim, endAnim);
	}

	public PatchedTextBox sound(Sound sound) {
		this.sound = sound;
		return this;
	}

	public PatchedTextBox inputPadding(float left, float top, float right, float bottom) {
		return this;
	}

	public PatchedTextBox maxTouchMoveDistance(float distance) {
		this.maxTouchMoveDistance = distance;
		return this;
	}

	@Override
	protected String shownText() {
		return text;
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
