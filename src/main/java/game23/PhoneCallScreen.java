/*
 * Runs one phone call at a time as a small state machine stepped in render by elapsed time against
 * a deadline. receiveCall or dial take the screen through show, which saves and detaches the
 * screens then in the group. A call then rings or dials, is accepted, connects and talks, and at
 * last ends and shows for a moment. Ending restores the saved screens in their order. The state
 * names the current stage, tState counts seconds in it, and tNext is when render moves it on.
 */
package game23;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhoneCallScreen;

import sengine.Entity;
import sengine.File;
import sengine.audio.Audio;
import sengine.calc.Range;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * A call over whatever the phone showed, which comes back when the call is over. An incoming call
 * rings until accepted, declined or not answered in time; accepted, it plays its recording and
 * ends with it. An outgoing call dials and is not answered: the busy tone plays until hung up.
 */
public class PhoneCallScreen extends Menu<Grid> implements OnClick<Grid> {
	public interface InterfaceSource {
		/**
		 * Turns the call's elapsed whole seconds into the text shown under the name; the builder
		 * supplies it, and the constructor casts build()'s result to this type.
		 */
		String convertSeconds(int seconds);
	}

	/**
	 * State 0 means no call: the ENDED step sets it, and render's switch then matches no case.
	 */
	private static final int RINGING = 1, DIALING = 2, NO_ANSWER = 3, CONNECTING = 4, TALKING = 5, ENDED = 6;

	private final Builder<Object> builder;
	private final InterfaceSource interfaceSource;

	private UIElement<?> window;
	private TextBox phoneNumber;
	private TextBox phoneDetails;
	private StaticSprite answerPanelBg;
	private Clickable rejectButton;
	private Clickable acceptButton;
	private StaticSprite inCallPanelBg;
	private Clickable endCallButton;
	private float tAudioDelay;
	private float tCloseDelay;
	private Range tDialing;
	private Range tRinging;
	private Music dialSound;
	private Music busySound;
	private Audio.Sound endSound;
	private String dialingText;
	private String noAnswerText;
	private String callEndedText;

	/** What the call took the screen from, in order. */
	private final Array<Entity<?>> screens = new Array<Entity<?>>(Entity.class);
	private int state;
	/** Time in the current state, and when it moves on. */
	private float tState, tNext;
	/**
	 * Opened only when the call is accepted, so a declined or unanswered call never loads its
	 * recording.
	 */
	private String callAudioFilename;
	private float tCallLength;
	/**
	 * Disposed and cleared by end, so an ended call leaves no open track.
	 */
	private Music callAudio;

	/**
	 * tAudioDelay: from accepting to the recording; tCloseDelay: how long the ended call shows;
	 * tDialing: how long an outgoing call dials; tRinging: how long an incoming call rings.
	 */
	public void setWindow(UIElement.Group window, StatusBar statusBar, TextBox phoneNumber, TextBox phoneDetails,
			StaticSprite answerPanelBg, Clickable rejectButton, Clickable acceptButton, StaticSprite inCallPanelBg,
			Clickable endCallButton, float tAudioDelay, float tCloseDelay, Range tDialing, Range tRinging,
			Music dialSound, Music busySound, Audio.Sound endSound, String dialingText, String noAnswerText,
			String callEndedText) {
		// Drops the window of an earlier build so the viewport holds only one.
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.phoneNumber = phoneNumber;
		this.phoneDetails = phoneDetails;
		this.answerPanelBg = answerPanelBg;
		this.rejectButton = rejectButton;
		this.acceptButton = acceptButton;
		this.inCallPanelBg = inCallPanelBg;
		this.endCallButton = endCallButton;
		this.tAudioDelay = tAudioDelay;
		this.tCloseDelay = tCloseDelay;
		this.tDialing = tDialing;
		this.tRinging = tRinging;
		this.dialSound = dialSound;
		this.busySound = busySound;
		this.endSound = endSound;
		this.dialingText = dialingText;
		this.noAnswerText = noAnswerText;
		this.callEndedText = callEndedText;
	}

	public void receiveCall(String name, String details, String callAudioFilename, float tCallLength) {
		show(name, details);
		this.callAudioFilename = callAudioFilename;
		this.tCallLength = tCallLength;
		answerPanelBg.attach();
		inCallPanelBg.detach();
		state = RINGING;
		// The ring time is drawn from the range for each call; when it passes with no answer,
		// render ends the call as declined.
		tNext = tRinging.generate();
	}

	/**
	 * Outgoing calls never connect: after the dial time, render switches to the busy tone and
	 * waits until hung up.
	 */
	public void dial(String name) {
		show(name, dialingText);
		answerPanelBg.detach();
		inCallPanelBg.attach();
		dialSound.play();
		state = DIALING;
		tNext = tDialing.generate();
	}

	/** Takes the screen over from whatever shows, unless a call already has it. */
	private void show(String name, String details) {
		Grid grid = Globals.grid;
		// The screens are saved only when no call already shows, so a call arriving during another
		// keeps the first list and restores the phone as it was before either.
		if (!isAttached()) {
			screens.clear();
			for (Entity<?> screen : grid.screensGroup.children()) {
				screens.add(screen);
				screen.detach();
			}
			attach(grid.screensGroup);
		}
		// A new call can replace one that is dialing or busy, so both tones are stopped here.
		dialSound.stop();
		busySound.stop();
		phoneNumber.text().text(name);
		phoneDetails.text().text(details);
		tState = 0;
	}

	/**
	 * A null trigger ends the call without telling the story; hanging up while dialing or busy
	 * passes null.
	 */
	private void end(Grid grid, String trigger) {
		dialSound.stop();
		busySound.stop();
		if (callAudio != null) {
			callAudio.dispose();
			callAudio = null;
		}
		endSound.play();
		phoneDetails.text().text(callEndedText);
		answerPanelBg.detachWithAnim();
		inCallPanelBg.detachWithAnim();
		state = ENDED;
		tState = 0;
		// The ended call stays on screen for tCloseDelay before render detaches it and puts the
		// saved screens back.
		tNext = tCloseDelay;
		if (trigger != null) grid.trigger(trigger);
	}

	public PhoneCallScreen() {
		builder = new Builder<Object>(GBPhoneCallScreen.class, this);
		interfaceSource = (InterfaceSource) builder.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		builder.start();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		tState += deltaTime;
		// tState is not reset when talking starts, so the timer counts from accepting: with a
		// delay of 1.5 and a call 30 long, the recording starts at 1.5 s and the call ends at 31.5
		// s.
		if (state == TALKING) phoneDetails.text().text(interfaceSource.convertSeconds((int) tState));
		if (tState < tNext) return;
		switch (state) {
		case RINGING:
			// Not answered in time counts as declined.
			end(grid, Globals.TRIGGER_PHONECALL_DECLINED);
			break;
		case DIALING:
			dialSound.stop();
			busySound.play();
			phoneDetails.text().text(noAnswerText);
			state = NO_ANSWER;
			// No deadline: the busy tone plays until the end button is pressed.
			tNext = Float.MAX_VALUE;
			break;
		case CONNECTING:
			callAudio.play();
			state = TALKING;
			tNext = tAudioDelay + tCallLength;
			break;
		case TALKING:
			end(grid, Globals.TRIGGER_PHONECALL_ENDED);
			break;
		case ENDED:
			detach();
			// Reattaches the saved screens in the order they were taken so the group's order comes
			// back.
			for (Entity<?> screen : screens) screen.attach(grid.screensGroup);
			screens.clear();
			state = 0;
			break;
		}
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		builder.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		// Accept and reject only work while ringing; the end button ends any call not already
		// ended. It fires the ended trigger only once the call was accepted (connecting or
		// talking); otherwise it passes null.
		if (state == RINGING && view == acceptButton) {
			answerPanelBg.detachWithAnim();
			inCallPanelBg.attach();
			phoneDetails.text().text(interfaceSource.convertSeconds(0));
			callAudio = Gdx.audio.newMusic(File.open(callAudioFilename));
			state = CONNECTING;
			tState = 0;
			tNext = tAudioDelay;
			grid.trigger(Globals.TRIGGER_PHONECALL_ACCEPTED);
		} else if (state == RINGING && view == rejectButton)
			end(grid, Globals.TRIGGER_PHONECALL_DECLINED);
		else if (view == endCallButton && state != ENDED)
			end(grid, state == CONNECTING || state == TALKING ? Globals.TRIGGER_PHONECALL_ENDED : null);
	}
}
