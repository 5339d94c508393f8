package game23.glitch;

import game23.Grid;

import sengine.Entity;
import sengine.audio.Audio;
import sengine.calc.Graph;

/**
 * Full-screen tearing over whatever it is attached to. It plays its sound when it starts and
 * detaches itself after its length; a length of 0 runs for the intensity graph's length, and a
 * negative length runs until it is detached.
 */
public class TearGlitch extends Entity<Grid> {
	private final Graph intensity;
	private final float length;
	private final Audio.Sound sound;

	public TearGlitch(Graph intensity, float length, Audio.Sound sound) {
		this.intensity = intensity;
		this.length = length;
		this.sound = sound;
	}

	@Override
	protected void recreate(Grid grid) {
		if (sound != null)
			sound.play();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		float tEnd = length == 0f ? intensity.getLength() : length;
		if (tEnd >= 0f && renderTime > tEnd)
			detach();
	}
}
