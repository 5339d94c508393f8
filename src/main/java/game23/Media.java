package game23;

import sengine.Entity;
import sengine.graphics2d.Sprite;

/**
 * A photo, video or voice note in the gallery, as its config lists it. Videos and voice notes are
 * told apart by their file's extension.
 */
public class Media {
	public String filename;
	/** The image a video shows in the gallery. */
	public String thumbnail;
	/** Shown on video and voice note cells, such as "0:42". */
	public String duration;
	/** The map place it was taken at, or null. */
	public String place;
	/** Left out of the gallery until unlocked, by a message that sends it. */
	public boolean hidden;
	/** A Triggers method named in the data, run each time the media is opened, or null. */
	public String trigger;

	public boolean isVideo() {
		return filename.endsWith(".mp4");
	}

	public boolean isAudio() {
		return filename.endsWith(".ogg");
	}

	/** A photo shows itself and a video its thumbnail; a voice note has none, so null. */
	public Sprite preview() {
		if (isAudio())
			return null;
		return Sprite.load(isVideo() ? thumbnail : filename);
	}

	/** Runs its trigger, when the data names one. */
	public void opened() {
		if (trigger != null)
			DialogueTree.trigger(trigger);
	}

	/** A video or voice note plays in the videos app's player. */
	public void play(Entity<?> from) {
		opened();
		String[] time = duration.split(":");
		Globals.grid.videosApp.playerScreen.open(name(), Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]),
				from, Globals.grid.screensGroup);
	}

	/** The file's name without its folder and extension, as the viewer shows it. */
	public String name() {
		return filename.substring(filename.lastIndexOf('/') + 1, filename.lastIndexOf('.'));
	}
}
