/* Stand-in for the engine's audio (sengine.audio): only its sound type. */
package sengine.audio;

public class Audio {
	public interface Sound {
		void play();
	}
}
