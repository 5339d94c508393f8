package game23;

import com.badlogic.gdx.utils.Array;

import game23.model.PhotoRollModel;

import sengine.Entity;

/**
 * The gallery: albums and places of the girl's photos, videos and voice notes, an album's grid,
 * the map and the photo viewer.
 */
public class PhotoRollApp extends Entity<Grid> implements Homescreen.App {
	public final PhotoRollModel config;
	public final PhotoRollAlbumsScreen albumsScreen;
	public final PhotoRollGridScreen gridScreen;
	public final PhotoRollMapScreen mapScreen;
	public final PhotoRollPhotoScreen photoScreen;

	public PhotoRollApp() {
		// The screens read the config as they are built, so it loads first.
		config = new JsonSource<PhotoRollModel>("content/photoroll/config.json", PhotoRollModel.class).load();
		albumsScreen = new PhotoRollAlbumsScreen(this);
		gridScreen = new PhotoRollGridScreen(this);
		mapScreen = new PhotoRollMapScreen(this);
		photoScreen = new PhotoRollPhotoScreen();
	}

	/** The shown media of an album, of a place, or of both; null matches any. */
	public Array<Media> list(String album, String place) {
		Array<Media> list = new Array<Media>(Media.class);
		for (PhotoRollModel.AlbumModel a : config.albums)
			for (Media media : a.media)
				if (!media.hidden && (album == null || album.equals(a.name)) && (place == null || place.equals(media.place)))
					list.add(media);
		return list;
	}

	/**
	 * Makes the file's media shown in the gallery and returns it. WhatsupApp passes false for the
	 * flag and no caller says what true means, so nothing reads it.
	 */
	public Media unlock(String filename, boolean flag) {
		for (PhotoRollModel.AlbumModel album : config.albums)
			for (Media media : album.media)
				if (media.filename.equals(filename)) {
					media.hidden = false;
					return media;
				}
		throw new RuntimeException("Unknown media " + filename);
	}

	/** Opened from the homescreen, which Triggers hooks; a refusing handler keeps it closed. */
	@Override
	public Entity<?> open() {
		if (!Globals.grid.trigger(Globals.TRIGGER_OPEN_GALLERY_FROM_HOMESCREEN))
			return null;
		return albumsScreen;
	}
}
