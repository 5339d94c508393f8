package game23.model;

import game23.Media;

/**
 * The gallery's config: its albums, and the map with the places its media were taken at.
 */
public class PhotoRollModel {
	public static class AlbumModel {
		public String name;
		public Media[] media;
	}

	public static class PlaceModel {
		public String name;
		/** Where the pin stands on the map. */
		public float x, y;
	}

	public AlbumModel[] albums;
	public String map;
	public PlaceModel[] places;
}
