package game23;

/**
 * The music app's playlist, read from content/music/config.json. Tracks are found by their audio
 * file path.
 */
public class MusicAppConfig {

	public static class MusicConfig {
		public String filename;
		public String title;
		public String artist;
		public String album;
		public String cover;
		/** In seconds; the track's own length is not read. */
		public float duration;
	}

	public MusicConfig[] tracks;
}
