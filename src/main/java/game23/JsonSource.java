package game23;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import sengine.utils.LiveEditor;

/**
 * A JSON file of the game's data, parsed to T. While started it watches the file and tells its
 * listener when the file changes, so edits reload while the game runs.
 */
public class JsonSource<T> extends LiveEditor.Source {

	public interface OnChangeListener<T> {
		void onChangeDetected(JsonSource<T> source);
	}

	/** Seconds between looks at the file's modified time. */
	public static float tPollInterval = 1f;

	public final String filename;
	public final Class<T> type;

	private OnChangeListener<T> listener;
	private long lastModified;
	private boolean isWatching = false;
	private boolean isPolling = false;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (isWatching) {
				long modified = Gdx.files.internal(filename).lastModified();
				if (modified != lastModified) {
					lastModified = modified;
					if (listener != null)
						listener.onChangeDetected(JsonSource.this);
				}
			}
			// The listener may have stopped this source.
			isPolling = isWatching;
			if (isPolling)
				Globals.grid.scheduleRunnable(this, tPollInterval);
		}
	};

	public JsonSource(String filename, Class<T> type) {
		this.filename = filename;
		this.type = type;
	}

	public JsonSource<T> listener(OnChangeListener<T> listener) {
		this.listener = listener;
		return this;
	}

	/** Internal files are found in the working directory, else on the classpath. */
	public T load() {
		FileHandle file = Gdx.files.internal(filename);
		lastModified = file.lastModified();
		return Globals.gson.fromJson(file.readString("UTF-8"), type);
	}

	@Override
	public void start() {
		isWatching = true;
		if (!isPolling) {
			isPolling = true;
			Globals.grid.scheduleRunnable(poll, tPollInterval);
		}
	}

	@Override
	public void stop() {
		isWatching = false;
	}
}
