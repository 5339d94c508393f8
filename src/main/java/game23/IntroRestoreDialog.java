/*
 * Shows the restore steps over time from render: recreate resets the step index to -1 and the next
 * step's time to 0. Each frame that reaches that time moves one step on, sets the two text views
 * and adds the step's tTime. The views and states come from setWindow and setRestoreStates, and
 * with any states present the views must be set before the dialog renders.
 */
package game23;

import game23.gb.GBIntroRestoreDialog;

import sengine.ui.TextBox;
import sengine.utils.Builder;

/**
 * The system restore progress: shows its states in list order, each for its time, runs each
 * state's runnable as it is reached, and runs onComplete once the last has had its time.
 */
public class IntroRestoreDialog extends DialogBox
{
	public static class RestoreState
	{
		public final float tTime;
		public final String progressText;
		public final String hintText;
		public final Runnable onReached;

		public RestoreState(float tTime, String progressText, String hintText, Runnable onReached)
		{
			this.tTime = tTime;
			this.progressText = progressText;
			this.hintText = hintText;
			this.onReached = onReached;
		}
	}

	private final Builder<Object> interfaceSource;
	{
		this.interfaceSource = new Builder<Object>(GBIntroRestoreDialog.class, this);
	}
	private TextBox progressView;
	private TextBox hintView;
	private RestoreState[] states = new RestoreState[0];
	private Runnable onComplete;
	private int current;
	private float tNextState;

	public void setWindow(TextBox titleView, TextBox progressView, TextBox hintView)
	{
		this.progressView = progressView;
		this.hintView = hintView;
		prepare(titleView);
	}

	public void setRestoreStates(RestoreState[] states)
	{
		this.states = states;
	}

	public void setOnComplete(Runnable onComplete)
	{
		this.onComplete = onComplete;
	}

	{
		// This runs after the field initializers above, so whatever build sets is not reset by
		// them.
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		interfaceSource.start();
		current = -1;
		tNextState = 0;
		show();
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		// With tTimes 2 and 3, state 0 shows at time 0, state 1 at 2, and onComplete runs at 5,
		// after which nothing more happens. With no states, onComplete runs on the first frame. At
		// most one step is taken per frame.
		if (current == states.length || renderTime < tNextState)
			return;
		current++;
		if (current == states.length)
		{
			if (onComplete != null)
				onComplete.run();
			return;
		}
		RestoreState state = states[current];
		progressView.text().text(state.progressText);
		hintView.text().text(state.hintText);
		tNextState += state.tTime;
		if (state.onReached != null)
			state.onReached.run();
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		interfaceSource.stop();
	}
}
