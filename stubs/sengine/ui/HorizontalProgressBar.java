/* Stand-in for the engine's progress bar (sengine.ui): the display shows its progress. */
package sengine.ui;

import sengine.graphics2d.Mesh;
import sengine.graphics2d.Sprite;

public class HorizontalProgressBar extends UIElement<HorizontalProgressBar> {
	private float progress;

	public HorizontalProgressBar visual(Mesh background, Mesh bar, int target) {
		return this;
	}

	public HorizontalProgressBar knob(Sprite knob, float size) {
		return this;
	}

	public HorizontalProgressBar progress(float progress) {
		this.progress = progress;
		return this;
	}

	public HorizontalProgressBar inputPadding(float left, float top, float right, float bottom) {
		return this;
	}

	@Override
	protected String shownText() {
		return Math.round(progress * 100) + "%";
	}
}
