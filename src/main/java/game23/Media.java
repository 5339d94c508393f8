package game23;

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

	/** The duration in seconds, as the videos player plays it. */
	public float seconds() {
		String[] time = duration.split(":");
		return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
	}

	/** The file's name without its folder and extension, as the viewer shows it. */
	public String name() {
		return filename.substring(filename.lastIndexOf('/') + 1, filename.lastIndexOf('.'));
	}
}
