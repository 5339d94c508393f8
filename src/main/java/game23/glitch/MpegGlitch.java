package game23.glitch;

import game23.Grid;

import sengine.Entity;
import sengine.audio.Audio;
import sengine.calc.Graph;

/**
 * Video-compression blocks over what it is attached to. It plays its sound when it starts and
 * detaches itself once its intensity graph has run its length.
 */
public class MpegGlitch extends Entity<Grid> {
	private final Graph intensity;
	private final Audio.Sound sound;

	public MpegGlitch(Graph intensity, Audio.Sound sound) {
		this.intensity = intensity;
		this.sound = sound;
	}

	@Override
	protected void recreate(Grid grid) {
		if (sound != null)
			sound.play();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		if (renderTime >= intensity.getLength())
			detach();
	}
}
