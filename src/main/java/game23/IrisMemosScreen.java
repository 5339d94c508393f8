/*
 * Keeps the memos as two parallel arrays, ids and their views, in the order they were first added;
 * an update changes a memo in place. A memo counts as closed when its tick or failed mark is
 * attached. pack reads titles, texts and marks back from the views into JSON under iris.memos,
 * which the constructor turns back into views. Every change ends in refresh, which lays the whole
 * list out again and updates the count on both this screen's tab and the chat's.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBIrisMemosScreen;

import sengine.Sys;
import sengine.animation.ColorAnim;
import sengine.audio.Audio;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * IRIS's memos: the player's tasks, listed in the order they were added. A memo is added or
 * updated, then closed as done or failed, each with its notification and sound.
 */
public class IrisMemosScreen extends Menu<Grid> implements OnClick<Grid> {
	static final String TAG = "IrisMemosScreen";

	public interface InterfaceSource {
		Mesh buildMemoBg(float length);
	}

	/** A memo as the save keeps it; success is null while it is open. */
	private static class SavedMemo {
		String id, title, description;
		Boolean success;
	}

	private final IrisApp app;
	private final InterfaceSource interfaceSource;
	private final Builder<Object> builder;

	private StaticSprite memoBg;
	private UIElement.Group memoGroup;
	private TextBox memoTitle;
	private TextBox memoSubtitle;
	private StaticSprite memoTick;
	private StaticSprite memoFailed;
	private float memoSeparation;
	private ColorAnim openAnim, doneAnim, failedAnim;

	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appBar;
	private Clickable talkTab;
	private Clickable memosTab;
	private Sprite notificationAddIcon, notificationUpdateIcon, notificationCloseIcon, notificationFailedIcon;
	private Sprite notificationAppIcon;
	private float tNotificationTime;
	private Audio.Sound memoAddedSound, memoUpdatedSound, memoClosedSound, memoFailedSound;

	/** Parallel: each memo's id and its view. */
	private final Array<String> memoIds = new Array<String>(String.class);
	private final Array<StaticSprite> memos = new Array<StaticSprite>(StaticSprite.class);

	public IrisMemosScreen(IrisApp app) {
		this.app = app;
		builder = new Builder<Object>(GBIrisMemosScreen.class, this);
		// build returns the object that builds memo backgrounds. It must also have set the memo
		// template and the window, because restoring below uses memoBg, surface and memosTab.
		interfaceSource = (InterfaceSource) builder.build();
		String packed = Globals.grid.state.get("iris.memos", null);
		if (packed != null) {
			// Restored memos go through show and close directly, so they come back without sounds
			// or notifications.
			for (SavedMemo saved : Globals.gson.fromJson(packed, SavedMemo[].class)) {
				StaticSprite memo = newMemo(saved.id);
				show(memo, saved.title, saved.description, openAnim);
				if (saved.success != null)
					close(memo, saved.description, saved.success);
			}
		}
		// The chat screen must exist by now, because refresh updates its tab count; IrisApp builds
		// it before this screen.
		refresh();
	}

	/** Keeps the memos, open, done or failed, to come back as they were. */
	public void pack(ScriptState state) {
		SavedMemo[] saved = new SavedMemo[memos.size];
		for (int c = 0; c < memos.size; c++) {
			StaticSprite memo = memos.items[c];
			saved[c] = new SavedMemo();
			saved[c].id = memoIds.items[c];
			saved[c].title = memo.find(memoTitle).text().text;
			saved[c].description = memo.find(memoSubtitle).text().text;
			// A memo with neither mark stays open, with success null; otherwise success is whether
			// the tick is attached.
			if (memo.find(memoTick).isAttached() || memo.find(memoFailed).isAttached())
				saved[c].success = memo.find(memoTick).isAttached();
		}
		state.set("iris.memos", Globals.gson.toJson(saved));
	}

	public void setMemoGroup(StaticSprite memoBg, UIElement.Group memoGroup, TextBox memoTitle, TextBox memoSubtitle,
			StaticSprite memoTick, StaticSprite memoFailed, float memoSeparation, ColorAnim openAnim,
			ColorAnim doneAnim, ColorAnim failedAnim) {
		this.memoBg = memoBg;
		this.memoGroup = memoGroup;
		this.memoTitle = memoTitle;
		this.memoSubtitle = memoSubtitle;
		this.memoTick = memoTick;
		this.memoFailed = memoFailed;
		this.memoSeparation = memoSeparation;
		this.openAnim = openAnim;
		this.doneAnim = doneAnim;
		this.failedAnim = failedAnim;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar statusBar, AppBar appBar,
			Clickable talkTab, Clickable memosTab, Sprite notificationAddIcon, Sprite notificationUpdateIcon,
			Sprite notificationCloseIcon, Sprite notificationFailedIcon, Sprite notificationAppIcon,
			float tNotificationTime, Audio.Sound memoAddedSound, Audio.Sound memoUpdatedSound,
			Audio.Sound memoClosedSound, Audio.Sound memoFailedSound) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appBar = appBar;
		this.talkTab = talkTab;
		this.memosTab = memosTab;
		this.notificationAddIcon = notificationAddIcon;
		this.notificationUpdateIcon = notificationUpdateIcon;
		this.notificationCloseIcon = notificationCloseIcon;
		this.notificationFailedIcon = notificationFailedIcon;
		this.notificationAppIcon = notificationAppIcon;
		this.tNotificationTime = tNotificationTime;
		this.memoAddedSound = memoAddedSound;
		this.memoUpdatedSound = memoUpdatedSound;
		this.memoClosedSound = memoClosedSound;
		this.memoFailedSound = memoFailedSound;
	}

	/** Adds the memo, or updates the one of that id. */
	public void addMemo(String memoId, String title, String description) {
		// Ids are compared with equals, not identity.
		int index = memoIds.indexOf(memoId, false);
		StaticSprite memo;
		if (index == -1) {
			memo = newMemo(memoId);
			memoAddedSound.play();
			// Both branches notify with the memo's new title and text; only the icon and the sound
			// tell an add from an update.
			Notification.show(notificationAddIcon, notificationAppIcon, title, description, tNotificationTime);
		} else {
			memo = memos.items[index];
			memoUpdatedSound.play();
			Notification.show(notificationUpdateIcon, notificationAppIcon, title, description, tNotificationTime);
		}
		// An updated memo takes the new title and text and the open animation.
		show(memo, title, description, openAnim);
		refresh();
	}

	private StaticSprite newMemo(String memoId) {
		StaticSprite memo = memoBg.instantiate().viewport(surface).attach();
		// A new memo starts with neither mark, which is what makes pack save it as open.
		memo.find(memoTick).detach();
		memo.find(memoFailed).detach();
		memoIds.add(memoId);
		memos.add(memo);
		return memo;
	}

	private void show(StaticSprite memo, String title, String description, ColorAnim anim) {
		memo.find(memoTitle).text().text(title);
		memo.find(memoSubtitle).text().text(description);
		// loopAndReset restarts the animation each time a memo is shown or changed.
		memo.windowAnimation(anim.loopAndReset(), true, true);
	}

	private void close(StaticSprite memo, String closingText, boolean success) {
		// Keeps the title read from the view and swaps in the done or failed animation.
		show(memo, memo.find(memoTitle).text().text, closingText, success ? doneAnim : failedAnim);
		memo.find(success ? memoTick : memoFailed).attach();
	}

	/** The memo keeps its title; its text becomes closingText, with a tick when done. */
	public void closeMemo(String memoId, String closingText, boolean success) {
		int index = memoIds.indexOf(memoId, false);
		if (index == -1) {
			// An unknown id is only logged: there is no sound, no notification and no relayout.
			Sys.error(TAG, "Unknown memo " + memoId);
			return;
		}
		StaticSprite memo = memos.items[index];
		close(memo, closingText, success);
		(success ? memoClosedSound : memoFailedSound).play();
		// The notification's title is the memo's kept title, read back from its view.
		Notification.show(success ? notificationCloseIcon : notificationFailedIcon, notificationAppIcon,
				memo.find(memoTitle).text().text, closingText, tNotificationTime);
		refresh();
	}

	/** Lays the memos out down from the top, each on a background sized to its text. */
	private void refresh() {
		memosTab.text().text("Заметки (" + memos.size + ")");
		app.chatScreen.refreshMemoCount(memos.size);
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		for (StaticSprite memo : memos) {
			// Each background is rebuilt to the length of the memo's text group, so a longer text
			// gets a longer memo.
			Mesh bg = interfaceSource.buildMemoBg(memo.find(memoGroup).getLength());
			memo.visual(bg).length(bg.getLength());
			memo.metrics.anchorWindowY = surfaceY / surface.getLength();
			// The step is a memo's height less memoSeparation. With a surface length of 2, padding
			// 0.1, height 0.3 and separation 0.05, the first memo anchors at 0.45 of the length
			// and the cursor for the second is at 0.65.
			surfaceY -= memo.getHeight() - memoSeparation;
		}
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		builder.start();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		builder.stop();
	}

	/** A long press here asks IRIS about its memos. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(Globals.CONTEXT_DEFAULT_IRIS_MEMO);
		return false;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		// Only the back button and the talk tab react; the memos themselves are not clickable.
		if (view == appBar.backButton())
			grid.homescreen.transitionBack(this, grid);
		else if (view == talkTab)
			ScreenTransitionFactory.createFadeTransition(this, app.chatScreen, grid.screensGroup).attach(grid.screensGroup);
	}
}
