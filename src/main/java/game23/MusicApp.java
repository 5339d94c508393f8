package game23;

import sengine.Entity;

/**
 * The music app: the player, which the homescreen opens, and the playlist behind it. It is
 * attached to the grid so a track's time goes on while the app is closed.
 */
public class MusicApp extends Entity<Grid> implements Homescreen.App {
	public final MusicAppConfig config;
	public final MusicPlayerScreen playerScreen;
	public final MusicPlaylistScreen playlistScreen;

	public MusicApp() {
		config = new JsonSource<MusicAppConfig>("content/music/config.json", MusicAppConfig.class).load();
		playerScreen = new MusicPlayerScreen(this);
		playlistScreen = new MusicPlaylistScreen(this);
		playerScreen.show(config.tracks[0], false);
	}

	/** The track with this audio file path, or null. */
	public MusicAppConfig.MusicConfig find(String filename) {
		for (MusicAppConfig.MusicConfig music : config.tracks)
			if (music.filename.equals(filename))
				return music;
		return null;
	}

	@Override
	public Entity<?> open() {
		return playerScreen;
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		playerScreen.update(deltaTime);
	}
}
