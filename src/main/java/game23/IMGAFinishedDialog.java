/*
 * An end-of-demo dialog filled by GBIMGAFinishedDialog through setWindow. Each attach first runs
 * the glitch, and render shows the window once the glitch has detached. OK closes it with the exit
 * animation.
 */
package game23;

import game23.gb.GBIMGAFinishedDialog;
import game23.glitch.MpegGlitch;

import sengine.ui.Clickable;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/** The end of the demo: it glitches, then says so until "Okay" closes it. */
public class IMGAFinishedDialog extends DialogBox implements OnClick<Grid>
{
	private final Builder<Object> interfaceSource;
	{
		this.interfaceSource = new Builder<Object>(GBIMGAFinishedDialog.class, this);
	}
	private Clickable okButton;
	private MpegGlitch lockGlitch;

	public void setWindow(TextBox titleView, Clickable okButton, MpegGlitch lockGlitch)
	{
		this.okButton = okButton;
		this.lockGlitch = lockGlitch;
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
		// The window stays hidden while the glitch runs; render watches for the glitch to leave.
		lockGlitch.attach(this);
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		// Shows only once: the attached window stops repeat calls, and after OK the detaching flag
		// stops it showing again while it animates out.
		if (!isDetaching() && !lockGlitch.isAttached() && !window().isAttached())
			show();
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
