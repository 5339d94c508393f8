package game23;

import java.util.Arrays;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBKeyboard;

import sengine.animation.Animation;
import sengine.audio.Audio;
import sengine.graphics2d.Mesh;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.Toast;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The phone's own keyboard. It types for the KeyboardInput that showed it, and completes what the
 * player types to one of the replies a dialogue offers (DialogueTree.refreshAvailableUserMessages).
 * It shows over the screens in grid.screensGroup, so the frame Screen above them still sees every
 * touch first.
 */
public class Keyboard extends Menu<Grid> implements OnClick<Grid> {

	public interface KeyboardInput {
		/** numGhostTyped is how many characters at the end of typed were completed, not typed. */
		void keyboardTyped(String typed, int numGhostTyped);

		void keyboardClosed();

		void keyboardPressedConfirm();
	}

	private final Builder<Object> interfaceSource;

	private UIElement.Group viewGroup;

	private UIElement.Group emojiGroup;
	private Clickable[] emojiButtons;
	private Clickable closeEmoji;
	private Clickable[] emojiCategories;
	private int[][] emojiCodePoints;
	private Clickable backEmoji;
	private Mesh selectedCategoryBg;
	private Mesh unselectedCategoryBg;

	private StaticSprite keyboardBg;
	private Clickable globe;
	private Clickable selectorButton;
	private Clickable[] keys;
	private Clickable space;
	private Clickable backspace;
	private Clickable shift;
	private Clickable numeric;
	private Clickable confirm;
	private String[] uppercaseKeys;
	private String[] lowercaseKeys;
	private String[] numericKeys;
	private Audio.Sound keySound;
	private Audio.Sound backSound;
	private Audio.Sound enterSound;
	private Audio.Sound openSound;
	private Audio.Sound closeSound;

	private StaticSprite selectorGroup;
	private PatchedTextBox selectorTitle;
	private ScrollableSurface selectorSurface;
	private PatchedTextBox selectorRow;
	private PatchedTextBox selectorKeyboardRow;
	private final Array<PatchedTextBox> selectorRows = new Array<PatchedTextBox>(PatchedTextBox.class);

	private StaticSprite surfaceGroup;
	private ScrollableSurface surface;
	private PatchedTextBox word;
	private Toast hintToast;
	private TextBox hintToastText;

	private KeyboardInput input = null;
	private boolean isShowing = false;
	private boolean isUppercase = false;
	private boolean isNumeric = false;
	/** What the player typed; typed() adds the completion to it. */
	private String typed = "";
	/** The offered reply that typed completes to, or null. */
	private String completion = null;
	private String[] autoComplete = new String[0];

	public Keyboard() {
		interfaceSource = new Builder<Object>(GBKeyboard.class, this);
		interfaceSource.build();
	}

	public void setEmojiInterface(UIElement.Group emojiGroup, Clickable[] emojiButtons, Clickable closeEmoji,
			Clickable[] emojiCategories, int[][] emojiCodePoints, Clickable backEmoji, Mesh selectedCategoryBg,
			Mesh unselectedCategoryBg, Animation categorySelectedAnim, Animation categoryUnselectedAnim) {
		this.emojiGroup = emojiGroup;
		this.emojiButtons = emojiButtons;
		this.closeEmoji = closeEmoji;
		this.emojiCategories = emojiCategories;
		this.emojiCodePoints = emojiCodePoints;
		this.backEmoji = backEmoji;
		this.selectedCategoryBg = selectedCategoryBg;
		this.unselectedCategoryBg = unselectedCategoryBg;
	}

	public void setKeyboardInterface(StaticSprite keyboardBg, Clickable globe, Clickable selectorButton,
			Clickable[] keys, Clickable space, Clickable backspace, Clickable shift, Clickable numeric,
			Clickable confirm, String[] uppercaseKeys, String[] lowercaseKeys, String[] numericKeys,
			Animation hintAnim, Audio.Sound keySound, Audio.Sound backSound, Audio.Sound enterSound,
			Audio.Sound openSound, Audio.Sound closeSound) {
		this.keyboardBg = keyboardBg;
		this.globe = globe;
		this.selectorButton = selectorButton;
		this.keys = keys;
		this.space = space;
		this.backspace = backspace;
		this.shift = shift;
		this.numeric = numeric;
		this.confirm = confirm;
		this.uppercaseKeys = uppercaseKeys;
		this.lowercaseKeys = lowercaseKeys;
		this.numericKeys = numericKeys;
		this.keySound = keySound;
		this.backSound = backSound;
		this.enterSound = enterSound;
		this.openSound = openSound;
		this.closeSound = closeSound;
	}

	/** The selector row template is copied once a reply; the keyboard row closes the selector. */
	public void setSelectorInterface(StaticSprite selectorGroup, PatchedTextBox selectorTitle,
			ScrollableSurface selectorSurface, PatchedTextBox selectorRow, PatchedTextBox selectorKeyboardRow) {
		this.selectorGroup = selectorGroup;
		this.selectorTitle = selectorTitle;
		this.selectorSurface = selectorSurface;
		this.selectorRow = selectorRow;
		this.selectorKeyboardRow = selectorKeyboardRow;
	}

	public void setAutoCorrectInterface(StaticSprite surfaceGroup, ScrollableSurface surface, PatchedTextBox word,
			Toast hintToast, TextBox hintToastText, Animation wordHintAnim) {
		this.surfaceGroup = surfaceGroup;
		this.surface = surface;
		this.word = word;
		this.hintToast = hintToast;
		this.hintToastText = hintToastText;
	}

	/** The last hand-over: the keyboard starts hidden, on its letters. */
	public void setViewGroup(UIElement.Group viewGroup) {
		this.viewGroup = viewGroup;
		showKeys();
	}

	/**
	 * Shows the keyboard for input, starting on the digits, the reply selector (when replies are
	 * offered) or the emoji, with typed (null for none) as the text so far and confirmLabel on the
	 * confirm key. target is the element it opens for; the keyboard shows over the screens, so it
	 * needs no more of it.
	 */
	public void showKeyboard(UIElement<?> target, boolean showNumeric, boolean showSelector, boolean showEmoji,
			KeyboardInput input, String typed, String confirmLabel) {
		this.input = input;
		isNumeric = showNumeric;
		isUppercase = false;
		refreshKeys();
		confirm.text().text(confirmLabel);
		setTyped(typed);
		if (showSelector && autoComplete.length > 0)
			showSelector();
		else if (showEmoji)
			showEmoji(0);
		else
			showKeys();
		if (!isShowing)
			openSound.play();
		isShowing = true;
		viewGroup.attach();
		if (!isAttached())
			attach(Globals.grid.screensGroup);
	}

	public void hide() {
		if (!isShowing)
			return;
		isShowing = false;
		viewGroup.detachWithAnim();
		closeSound.play();
		KeyboardInput closed = input;
		input = null;
		closed.keyboardClosed();
	}

	/** Hides without the slide down. */
	public void hideNow() {
		hide();
		viewGroup.detach();
		detach();
	}

	public boolean isShowing() {
		return isShowing;
	}

	/** The typed text with its completion. */
	public String typed() {
		return completion != null ? completion : typed;
	}

	public void setTyped(String typed) {
		this.typed = typed != null ? typed : "";
		refreshAutoComplete();
	}

	public void clearTyped() {
		setTyped(null);
	}

	public void hint(String text) {
		hintToastText.text().text(text);
		hintToast.attach();
	}

	/** The replies typing completes to, as DialogueTree.refreshAvailableUserMessages offers them. */
	public void setAutoComplete(String[] replies) {
		// The same replies offered again keep what the player typed and deleted.
		if (Arrays.equals(autoComplete, replies))
			return;
		autoComplete = replies;
		refreshAutoComplete();
	}

	public void resetAutoComplete() {
		setAutoComplete(new String[0]);
	}

	/** Completes the typed text again to the first offered reply it begins, ignoring case. */
	public void refreshAutoComplete() {
		completion = null;
		for (String reply : autoComplete) {
			if (!typed.isEmpty() && reply.toLowerCase().startsWith(typed.toLowerCase())) {
				completion = reply;
				break;
			}
		}
		if (selectorGroup.isAttached())
			showSelector();
		else if (completion != null) {
			word.text(completion).refresh().attach();
			surfaceGroup.attach();
		} else
			surfaceGroup.detachWithAnim();
	}

	/** Tells the input the typed text again. */
	public void requestTypedCallback() {
		input.keyboardTyped(typed(), typed().length() - typed.length());
	}

	private void type(String text) {
		typed += text;
		refreshAutoComplete();
		keySound.play();
		requestTypedCallback();
	}

	/** Drops the completion first, then a character (an emoji is one). */
	private void typeBackspace() {
		if (typed().length() == typed.length()) {
			typed = typed();
			typed = typed.substring(0, typed.isEmpty() ? 0 : typed.offsetByCodePoints(typed.length(), -1));
		}
		completion = null;
		surfaceGroup.detachWithAnim();
		backSound.play();
		requestTypedCallback();
	}

	private void refreshKeys() {
		for (int c = 0; c < keys.length; c++)
			keys[c].text().text(isNumeric ? numericKeys[c] : isUppercase ? uppercaseKeys[c] : lowercaseKeys[c]);
	}

	private void showKeys() {
		selectorGroup.detach();
		emojiGroup.detach();
		selectorTitle.detach();
		keyboardBg.attach();
		surface.attach();
		if (completion == null)
			surfaceGroup.detach();
	}

	private void showEmoji(int category) {
		keyboardBg.detach();
		emojiGroup.attach();
		for (int c = 0; c < emojiCategories.length; c++)
			emojiCategories[c].visuals(c == category ? selectedCategoryBg : unselectedCategoryBg, 18);
		int[] codePoints = emojiCodePoints[category];
		for (int c = 0; c < emojiButtons.length; c++) {
			if (c < codePoints.length) {
				emojiButtons[c].text().text(new String(Character.toChars(codePoints[c])));
				emojiButtons[c].attach();
			} else
				emojiButtons[c].detach();
		}
	}

	/** Lists the offered replies, one row each from the top, and the row back to the keys last. */
	private void showSelector() {
		keyboardBg.detach();
		emojiGroup.detach();
		surface.detach();
		selectorTitle.attach();
		surfaceGroup.attach();
		selectorGroup.attach();
		float y = selectorSurface.getLength() / 2f;
		for (int c = 0; c < selectorRows.size || c < autoComplete.length; c++) {
			if (c == selectorRows.size)
				selectorRows.add(selectorRow.instantiate().viewport(selectorSurface));
			PatchedTextBox row = selectorRows.items[c];
			if (c >= autoComplete.length) {
				row.detach();
				continue;
			}
			row.text(autoComplete[c]).refresh().attach();
			row.metrics.anchorWindowY = y / selectorSurface.getLength();
			y -= row.getHeight();
		}
		selectorKeyboardRow.viewport(selectorSurface).attach();
		selectorKeyboardRow.metrics.anchorWindowY = y / selectorSurface.getLength();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		// Leaves the screens once the slide down has ended.
		if (!isShowing && !viewGroup.isAttached())
			detach();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (!isShowing)
			return;
		if (view == confirm) {
			enterSound.play();
			input.keyboardPressedConfirm();
		} else if (view == backspace || view == backEmoji)
			typeBackspace();
		else if (view == space)
			type(" ");
		else if (view == shift || view == numeric) {
			if (view == shift)
				isUppercase = !isUppercase;
			else
				isNumeric = !isNumeric;
			refreshKeys();
		} else if (view == globe)
			showEmoji(0);
		else if (view == closeEmoji || view == selectorKeyboardRow)
			showKeys();
		else if (view == selectorButton)
			showSelector();
		else if (view == word && completion != null) {
			// Takes the completion as typed.
			typed = completion;
			keySound.play();
			requestTypedCallback();
		} else {
			for (int c = 0; c < keys.length; c++) {
				if (view == keys[c]) {
					type(isNumeric ? numericKeys[c] : isUppercase ? uppercaseKeys[c] : lowercaseKeys[c]);
					// Shift holds for one letter.
					if (isUppercase && !isNumeric) {
						isUppercase = false;
						refreshKeys();
					}
				}
			}
			for (int c = 0; c < emojiButtons.length; c++)
				if (view == emojiButtons[c])
					type(emojiButtons[c].text().text);
			for (int c = 0; c < emojiCategories.length; c++)
				if (view == emojiCategories[c])
					showEmoji(c);
			for (int c = 0; c < selectorRows.size && c < autoComplete.length; c++) {
				if (view == selectorRows.items[c]) {
					showKeys();
					setTyped(autoComplete[c]);
					keySound.play();
					requestTypedCallback();
				}
			}
		}
	}
}
