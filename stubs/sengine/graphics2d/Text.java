/* Stand-in for the engine's text layout (sengine.graphics2d): keeps the string and font, lays nothing out. */
package sengine.graphics2d;

public class Text {
	public Font font;
	public String text = "";
	public int target;
	public float length;

	public Text font(Font font) {
		this.font = font;
		return this;
	}

	public Text font(Font font, int target) {
		this.font = font;
		this.target = target;
		return this;
	}

	public Text position(float length, float wrapChars) {
		this.length = length;
		return this;
	}

	public Text position(float length, float x, float wrapChars) {
		this.length = length;
		return this;
	}

	public Text position(float x, float y, float width, float length, float wrapChars) {
		this.length = length;
		return this;
	}

	public Text text(String text) {
		this.text = text;
		return this;
	}

	public Text target(int target) {
		this.target = target;
		return this;
	}

	public Text wrapChars(float chars) {
		return this;
	}

	public Text center() {
		return this;
	}

	public Text centerLeft() {
		return this;
	}

	public Text centerRight() {
		return this;
	}

	public Text topCenter() {
		return this;
	}

	public Text topLeft() {
		return this;
	}

	public Text topRight() {
		return this;
	}

	public Text autoLength() {
		return this;
	}

	public Text instantiate() {
		Text copy = new Text();
		copy.font = font;
		copy.text = text;
		copy.target = target;
		copy.length = length;
		return copy;
	}
}
