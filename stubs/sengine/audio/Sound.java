/* Stand-in for the engine's sound (sengine.audio): plays nothing; one instance a path, counting its plays. */
package sengine.audio;

import java.util.HashMap;

public class Sound implements Audio.Sound {
	private static final HashMap<String, Sound> loaded = new HashMap<>();

	public final String path;
	public int timesPlayed;

	private Sound(String path) {
		this.path = path;
	}

	public static Sound load(String path) {
		return loaded.computeIfAbsent(path, Sound::new);
	}

	@Override
	public void play() {
		timesPlayed++;
	}
}
