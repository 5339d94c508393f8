package game23;

/**
 * Shown once, when the cursed video has played to its end.
 */
public class CurseJumpscare extends Jumpscare {
	public CurseJumpscare() {
		super("content/scares/popup.jpg", 2f);
	}
}
