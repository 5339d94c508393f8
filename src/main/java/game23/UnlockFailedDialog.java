package game23;

import game23.gb.GBUnlockFailedDialog;
import game23.glitch.MpegGlitch;

import sengine.ui.Clickable;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The broken gallery: opening it glitches, then tells that the app stopped working and marks its
 * icon with the error badge.
 */
public class UnlockFailedDialog extends DialogBox implements OnClick<Grid>, Homescreen.App
{
	private final Builder<Object> interfaceSource;
	{
		this.interfaceSource = new Builder<Object>(GBUnlockFailedDialog.class, this);
	}
	private Clickable okButton;
	private MpegGlitch glitch;

	public void setWindow(TextBox titleView, Clickable okButton, MpegGlitch glitch)
	{
		this.okButton = okButton;
		this.glitch = glitch;
		prepare(titleView);
	}

	{
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		interfaceSource.start();
		glitch.attach(this);
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		// Shown once the glitch has run and detached itself.
		if (!isDetaching() && !glitch.isAttached() && !window().isAttached())
		{
			show();
			grid.homescreen.showError(this);
		}
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view)
	{
		if (view == okButton)
			detachWithAnim();
	}
}
