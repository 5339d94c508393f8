/* Stand-in for the engine's input field (sengine.ui): shows the text typed into it. */
package sengine.ui;

import sengine.graphics2d.Font;

public class InputField extends UIElement<InputField> {
	private String text;

	public InputField font(Font font, float size, float wrapWidth, int target) {
		return this;
	}

	public InputField autoLengthText(String text) {
		this.text = text;
		return this;
	}

	public InputField cursorInterval(float interval) {
		return this;
	}

	public InputField text(String text) {
		this.text = text;
		return this;
	}

	public String text() {
		return text;
	}

	@Override
	protected String shownText() {
		return text;
	}
}
