/* Stand-in for the engine's text box (sengine.ui): shows a text. */
package sengine.ui;

import sengine.graphics2d.Text;

public class TextBox extends UIElement<TextBox> {
	private Text text;

	public TextBox text(Text text) {
		this.text = text;
		return this;
	}

	public Text text() {
		return text;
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
}
