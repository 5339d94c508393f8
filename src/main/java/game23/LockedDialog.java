/*
 * Runs a password dialog that shows one cell per typed character and checks the entry against a
 * set password. The fluent setters configure the password and the show, success and wrong-entry
 * callbacks. recreate hides the cells, attaches a glitch effect and runs onShow. render then
 * brings the window up only after the glitch has detached, registers the dialog with the
 * homescreen and opens the keyboard. The keyboard calls back through keyboardTyped and
 * keyboardPressedConfirm. A correct entry plays a sound, runs onSuccess and closes both the
 * keyboard and the dialog.
 */
package game23;

import game23.gb.GBLockedDialog;
import game23.glitch.MpegGlitch;

import sengine.Entity;
import sengine.animation.Animation;
import sengine.audio.Audio;
import sengine.ui.Clickable;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

public class LockedDialog extends DialogBox implements OnClick<Grid>, Keyboard.KeyboardInput, Homescreen.App
{
	private final Builder<Object> interfaceSource;
	{
		this.interfaceSource = new Builder<Object>(GBLockedDialog.class, this);
	}
	private Clickable cancelButton;
	private Clickable passwordButton;
	private TextBox cellTextViews[];
	private Animation invalidPasswordAnim;
	private Audio.Sound openSound;
	private Audio.Sound wrongSound;
	private Audio.Sound unlockSound;
	private String password;
	private Runnable onShow;
	private Runnable onSuccess;
	private Runnable onWrong;
	private MpegGlitch lockGlitch;

	public void setWindow(UIElement<?> window,
			Clickable cancelButton,
			Clickable passwordButton,
			TextBox[] cellTextViews,
			Animation invalidPasswordAnim,
			Audio.Sound openSound,
			Audio.Sound wrongSound,
			Audio.Sound unlockSound,
			MpegGlitch lockGlitch)
	{
		this.cancelButton = cancelButton;
		this.passwordButton = passwordButton;
		this.cellTextViews = cellTextViews;
		this.invalidPasswordAnim = invalidPasswordAnim;
		this.openSound = openSound;
		this.wrongSound = wrongSound;
		this.unlockSound = unlockSound;
		this.lockGlitch = lockGlitch;
		prepare(window);
	}

	public LockedDialog setOnWrong(Runnable onWrong)
	{
		this.onWrong = onWrong;
		return this;
	}

	public LockedDialog setPassword(String password)
	{
		this.password = password;
		return this;
	}

	public LockedDialog setOnShow(Runnable onShow)
	{
		this.onShow = onShow;
		return this;
	}

	public LockedDialog setOnSuccess(Runnable onSuccess)
	{
		this.onSuccess = onSuccess;
		return this;
	}

	{
		// Instance initializers run in textual order, so the builder created above already exists
		// when build is called.
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		interfaceSource.start();

		// Cells start hidden and reappear only as characters are typed.
		for (TextBox view : cellTextViews)
		{
			view.detach();
		}

		lockGlitch.attach(this);
		if (onShow != null)
			onShow.run();
		// The keyboard opens here only if the window is already up; otherwise render opens it once
		// the glitch has finished.
		if (window().isAttached() && !grid.keyboard.isShowing())
		{
			grid.keyboard.clearTyped();
			grid.keyboard.resetAutoComplete();
			grid.keyboard.showKeyboard(dialogBg(), true, false, false, this, null, "ввести");
		}
		openSound.play();
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		// Runs while the dialog is live, the glitch has detached and the window is not yet shown,
		// so the window follows the glitch.
		if (!isDetaching() && !lockGlitch.isAttached() && !window().isAttached())
		{
			show();
			Globals.grid.homescreen.showLocked(this);
			if (!grid.keyboard.isShowing())
			{
				grid.keyboard.clearTyped();
				grid.keyboard.resetAutoComplete();
				grid.keyboard.showKeyboard(dialogBg(), true, false, false, this, null, "ввести");
			}
		}
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		interfaceSource.stop();
	}

	// OnClick<Grid>
	@Override
	public void onClick(Grid grid, UIElement<?> view)
	{
		if (view == cancelButton)
		{
			grid.keyboard.hide();
			detachWithAnim();
		}
		else if (view == passwordButton)
		{
			// Toggles the keyboard. Unlike recreate and render, it does not clear the typed text,
			// so earlier characters survive the toggle.
			if (!grid.keyboard.isShowing())
			{
				grid.keyboard.resetAutoComplete();
				grid.keyboard.showKeyboard(dialogBg(), true, false, false, this, null, "ввести");
			}
			else
			{
				grid.keyboard.hide();
			}
		}
	}

	// KeyboardInput
	@Override
	public void keyboardTyped(String typed, int numGhostTyped)
	{
		final int l = typed.length();
		// Attaches a cell for each typed character and animates away the rest. E.g. 4 cells and 2
		// typed characters show cells 0 and 1.
		for (int c = 0; c < cellTextViews.length; c++)
		{
			TextBox view = cellTextViews[c];
			if (c >= l)
			{
				if (view.isAttached())
				{
					view.detachWithAnim();
				}
			}
			else if (!view.isAttached())
			{
				view.attach();
			}
		}
		
		// Overflow is cut back to the cell count and rejected audibly and visibly. E.g. typing
		// "12345" into 4 cells leaves "1234".
		if (l > cellTextViews.length)
		{
			typed = typed.substring(0, cellTextViews.length);
			Globals.grid.keyboard.setTyped(typed);
			wrongSound.play();
			dialogBg().windowAnimation(invalidPasswordAnim.startAndReset(), true, false);
		}
	}
	
	@Override
	public void keyboardClosed()
	{
	}

	@Override
	public void keyboardPressedConfirm()
	{
		final String entered = Globals.grid.keyboard.typed();
		// A null password never matches. onSuccess runs before the keyboard is hidden and the
		// dialog detaches.
		if (entered != null && password != null && entered.equals(password))
		{
			unlockSound.play();
			if (onSuccess != null)
			{
				onSuccess.run();
			}
			Globals.grid.keyboard.hide();
			detachWithAnim();
		}
		else
		{
			Globals.grid.keyboard.hint("Неправильный пароль");
			wrongSound.play();
			if (onWrong != null)
			{
				onWrong.run();
			}
		}
	}

	// Homescreen.App
	@Override
	public Entity<?> open()
	{
		// Attaches the dialog above the screens group and returns null instead of an entity.
		attach(Globals.grid.screensGroup);
		return null;
	}
}
