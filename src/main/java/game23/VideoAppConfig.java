package game23;

import sengine.graphics2d.Sprite;

/**
 * The videos app's lists, read from content/videos/config.json. Nothing is decoded: a video plays
 * for its duration in seconds.
 */
public class VideoAppConfig {
	public static class Video {
		public String title;
		public String filename;
		public float duration;
	}

	public static class Show {
		public String title;
		/** The image path; VideosApp loads it into wideCover. */
		public String cover;
		public transient Sprite wideCover;
		public Video[] episodes;
	}

	public static class Movie extends Video {
		public String cover;
		public String year;
	}

	public static class MusicVideo extends Video {
		public String cover;
		public String artist;
	}

	public Show[] shows;
	public Movie[] movies;
	public MusicVideo[] musicVideos;
}
