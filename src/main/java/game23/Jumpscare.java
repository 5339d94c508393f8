package game23;

import game23.glitch.TearGlitch;

import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Sprite;
import sengine.ui.Menu;
import sengine.ui.StaticSprite;

/**
 * A scare flashed over the whole phone with static tearing, gone after its length.
 */
public class Jumpscare extends Menu<Grid> {
	private final float tLength;

	public Jumpscare(String scarePath, float tLength) {
		this.tLength = tLength;
		new StaticSprite().viewport(viewport).visual(Sprite.load(scarePath), 20).passThroughInput(false).attach();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		new TearGlitch(new ConstantGraph(1f), tLength, Sound.load("content/sounds/static.ogg")).attach(grid);
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		if (renderTime > tLength) {
			detach();
			finish(grid);
		}
	}

	/** Runs once the scare is gone. */
	protected void finish(Grid grid) {
	}
}
