/* Stand-in for the engine's live editor (sengine.utils): only the source type that watches a file. */
package sengine.utils;

public class LiveEditor {
	public static abstract class Source {
		public void start() {
		}

		public void stop() {
		}
	}
}
