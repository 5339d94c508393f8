package game23;

import game23.renderer.SaraRenderer;

import sengine.graphics2d.Sprite;

/**
 * Ends the intro restore. The phone then locks, and the first unlock after it saves ACT1_UNLOCKED
 * and carries on as checkpoint1Unlocked does after its restore steps.
 */
public class IntroKnightsJumpscare extends Jumpscare {
	public IntroKnightsJumpscare() {
		super("content/scares/knights.jpg", 3f);
	}

	/** The homescreen is left on static, until triggerUnlockIrisHello brings back its wallpaper. */
	@Override
	protected void finish(final Grid grid) {
		grid.homescreen.bg.visual(new Sprite(grid.length, SaraRenderer.renderer.noiseMaterial));
		grid.lockScreen.show(grid.homescreen, grid.screensGroup, grid.homescreen);
		grid.addTrigger(Globals.TRIGGER_UNLOCK_TO_HOMESCREEN, new Grid.Trigger() {
			@Override
			public boolean trigger(String trigger) {
				grid.removeTrigger(trigger);
				grid.writeSaveGame(Globals.ACT1_UNLOCKED);
				Triggers.triggerUnlockIrisHello();
				return true;
			}
		});
	}
}
