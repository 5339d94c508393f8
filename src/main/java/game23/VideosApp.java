/*
 * Loads the videos config once and builds the five screens with the app, so they can reach one
 * another through its fields. It then fills the shows, movies and music screens from the config
 * lists in their order.
 */
package game23;

import sengine.Entity;
import sengine.graphics2d.Sprite;

/**
 * Shows, movies and music videos from content/videos/config.json, and the player they open.
 * Opening the app shows the shows tab.
 */
public class VideosApp extends Entity<Grid> implements Homescreen.App {
	public final VideosShowsScreen showsScreen;
	public final VideosMoviesScreen moviesScreen;
	public final VideosMusicScreen musicScreen;
	public final VideosSeasonScreen seasonScreen;
	public final VideosPlayerScreen playerScreen;

	public VideosApp() {
		VideoAppConfig config = new JsonSource<VideoAppConfig>("content/videos/config.json", VideoAppConfig.class).load();
		showsScreen = new VideosShowsScreen(this);
		moviesScreen = new VideosMoviesScreen(this);
		musicScreen = new VideosMusicScreen(this);
		seasonScreen = new VideosSeasonScreen(this);
		playerScreen = new VideosPlayerScreen();
		for (VideoAppConfig.Show show : config.shows) {
			// A show without a cover path keeps a null wideCover. The sprite is loaded before
			// addShow so that the shows screen receives it with the show.
			if (show.cover != null)
				show.wideCover = Sprite.load(show.cover);
			showsScreen.addShow(show);
		}
		for (VideoAppConfig.Movie movie : config.movies)
			moviesScreen.addMovie(movie);
		for (VideoAppConfig.MusicVideo video : config.musicVideos)
			musicScreen.addVideo(video);
	}

	@Override
	public Entity<?> open() {
		showsScreen.scrollToTop();
		return showsScreen;
	}
}
