/* Stand-in for the engine's file access (sengine): libGDX internal files. */
package sengine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class File {
	public static FileHandle open(String path) {
		return Gdx.files.internal(path);
	}
}
