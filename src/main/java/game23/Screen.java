/*
 * Draws the phone screen centred in a fixed-aspect frame with a grey noise background, side glows
 * and borders, and turns a held touch into a long-press gesture. input records the touch origin
 * and pointer. render then grows a spinning arc while the finger stays within
 * maxTouchMoveDistance, and once the arc completes it asks the overlay screen to open a context
 * keyboard for contextName. input, render and cancelPointer share the pointer fields, with -1
 * marking an idle value. A touch-down that arrives while a press is active or its arc is closing
 * is parked in inputPointer and replayed by render. A top-right exit button needs two clicks, the
 * first showing a confirmation label.
 */
package game23;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import game23.renderer.SaraRenderer;
import game23.renderer.ScreenBlurMaterial;
import game23.renderer.ScreenMaterial;

import sengine.Sys;
import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.animation.CompoundAnim;
import sengine.animation.FadeAnim;
import sengine.animation.MoveAnim;
import sengine.animation.RotateAnim;
import sengine.animation.ScaleAnim;
import sengine.calc.ConstantGraph;
import sengine.calc.Graph;
import sengine.calc.LinearGraph;
import sengine.calc.QuadraticGraph;
import sengine.calc.VibrationGraph;
import sengine.graphics2d.CircularSprite;
import sengine.graphics2d.Font;
import sengine.graphics2d.MaterialInstance;
import sengine.graphics2d.Matrices;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

@SuppressWarnings("rawtypes")
public class Screen extends Menu<Grid> implements OnClick<Grid> {

	public final Mesh defaultScreen;
	public Mesh screen;
	public final Mesh bg;
	private final Mesh leftGlow, rightGlow;
	private final Mesh border;

	private final Animation.Instance startLandscapeAnim, endLandscapeAnim;
	private final Animation irisVibrateAnim;

	private final Clickable exitButton;
	private final TextBox exitTextView;

	private Animation.Instance bgAnim = null;
	private Animation.Instance screenAnim = null;

	private CircularSprite circlePointer;
	private float circleSize = 0.5f;
	private float tCircleStartInterval = 0.5f;
	private float maxTouchMoveDistance = Globals.maxIrisTouchMoveDistance;
	private Graph pointerCloseGraph = new QuadraticGraph(1.0f, 0.0f, 0.25f, 0.0f, true);
	private Graph pointerStartGraph = new LinearGraph(0.0f, 180.0f, 1.0f);
	/**
	 * Pointer of the touch being timed as a long press, or -1 when none; tTouchStart holds its
	 * start render time.
	 */
	private int touchPointer = -1;
	/**
	 * Set after a long press opens the keyboard; input then returns true, consuming events until
	 * the next accepted touch-down clears it.
	 */
	private boolean absorbTouch = false;
	private float tTouchStart = -1.0f;
	private float rotateSpeed = 720.0f;
	private float originX, originY;
	private float rotation = 0.0f;
	/**
	 * Half-angle last shown on the arc, or -1 when the arc is hidden; render draws the circle only
	 * while this is set.
	 */
	private float pointerLastAngle = -1.0f;
	/**
	 * Render time at which the arc began shrinking after a cancel, or -1 when it is not closing.
	 */
	private float tPointerCloseStarted = -1.0f;
	private boolean isShowingOptions = false;
	/**
	 * Touch-down that arrived while another press or a closing arc was active, replayed by render
	 * once touchPointer is free; inputX and inputY hold its raw coordinates.
	 */
	private int inputPointer = -1;
	private float inputX, inputY;

	private String contextName = null;

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * Ends the tracked press. A parked touch-down on the same pointer is dropped, and if the arc
	 * was visible the close animation starts now, otherwise nothing more is drawn. contextName is
	 * cleared, so a later press needs a new one.
	 */
	public void cancelPointer() {
		if (touchPointer == -1)
			return;

		if (inputPointer == touchPointer)
			inputPointer = -1;

		touchPointer = -1;
		tTouchStart = -1f;

		if (pointerLastAngle != -1.0f)
			tPointerCloseStarted = getRenderTime();
		else
			tPointerCloseStarted = -1.0f;

		contextName = null;
	}

	/**
	 * Also clears the close state, so the arc vanishes on the next frame instead of shrinking.
	 */
	public void cancelPointerNow() {
		cancelPointer();
		tPointerCloseStarted = -1f;
		pointerLastAngle = -1f;
	}

	/**
	 * A progress of -1 is read as the start animation not running. reset restarts it and the end
	 * animation is stopped, and render gives the start animation priority whenever its progress is
	 * not -1.
	 */
	public void startLandscapeMode() {
		if (startLandscapeAnim.getProgress() != -1.0f)
			return;
		startLandscapeAnim.reset();
		endLandscapeAnim.stop();
	}

	/**
	 * Mirrors startLandscapeMode: it acts only while the start animation runs, stops it and
	 * restarts the end animation.
	 */
	public void endLandscapeMode() {
		if (startLandscapeAnim.getProgress() == -1.0f)
			return;
		startLandscapeAnim.stop();
		endLandscapeAnim.reset();
	}

	/**
	 * Replaces any running background animation; render drops it once updateAndApply reports it
	 * finished.
	 */
	public void animateBackground(Animation anim) {
		bgAnim = anim.startAndReset();
	}

	public void animateScreen(Animation anim) {
		screenAnim = anim.startAndReset();
	}

	@SuppressWarnings("unchecked")
	public Screen() {
		super();

		inputEnabled = true;

		defaultScreen = new Sprite(new ScreenMaterial());
		screen = defaultScreen;

		circlePointer = new CircularSprite("apps/iris/hold.png");

		// Background length 1/0.5625 (about 1.78), the same bgScale render uses to fit the frame
		// to the display.
		final float bgScale = 1.0f / 0.5625f;
		bg = new Sprite(bgScale, SaraRenderer.renderer.noiseMaterial);
		ColorAttribute.of(bg).set(0.15f, 0.15f, 0.15f, 1.0f);

		final float glowLength = 16f;
		final float glowScale = 0.5f;
		Sprite sprite = new Sprite(new ScreenBlurMaterial("system/glow-left-alpha.png"));
		sprite.crop(glowLength / glowScale, -1f, 0f);
		ColorAttribute.of(sprite).alpha(0.5f);
		leftGlow = sprite;

		sprite = new Sprite(new ScreenBlurMaterial("system/glow-right-alpha.png"));
		sprite.crop(glowLength / glowScale, 1f, 0f);
		ColorAttribute.of(sprite).alpha(0.5f);
		rightGlow = sprite;

		final float borderLength = 16f;
		final float borderScale = 0.05f;
		// Border sprite length 320 (16 / 0.05); render rescales it by bg.getLength() /
		// border.getLength().
		sprite = new Sprite(borderLength / borderScale, SaraRenderer.renderer.coloredMaterial);
		border = sprite;
		ColorAttribute.of(border).set(0xFF);

		// Over 0.3 s the screen rotates from 0 to 90 degrees and scales from 1 to 1/0.5625; the
		// end animation runs the same values back.
		Animation startLandscapeAnim = new CompoundAnim(0.3f, new RotateAnim(1.0f, new QuadraticGraph(0.0f, 90.0f,
				true)), new ScaleAnim(1.0f, new LinearGraph(1.0f, 1 / 0.5625f)));
		Animation endLandscapeAnim = new CompoundAnim(0.3f, new RotateAnim(1.0f, new QuadraticGraph(90.0f, 0.0f,
				true)), new ScaleAnim(1.0f, new LinearGraph(1 / 0.5625f, 1.0f)));
		this.startLandscapeAnim = startLandscapeAnim.start();
		this.endLandscapeAnim = endLandscapeAnim.start();

		float vibrateTime = 0.2f;
		float vibrateScale = 1f;
		float vibrateIntensity = 0.005f;
		// Short shake played through animateScreen when a long press opens the keyboard.
		irisVibrateAnim = new MoveAnim(vibrateTime, new VibrationGraph(vibrateScale, new ConstantGraph(
				vibrateIntensity), new ConstantGraph(-vibrateIntensity / 2.0f)), null);

		// This sprite is coloured black and reused below as the exit button's visuals.
		MaterialInstance blackMaterial = (sprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial));
		ColorAttribute.of(blackMaterial).set(0.0F, 0.0F, 0.0F, 1.0f);

		Font boldFont = new Font("robotobold.ttf", 32);
		Font boldFontBlack = boldFont.instantiate();
		ColorAttribute.of(boldFontBlack).set(0xFF);
		Font boldFontGrey = boldFont.instantiate();
		ColorAttribute.of(boldFontGrey).set(0.2f, 0.2f, 0.2f, 2.0f);

		this.exitButton = new Clickable()
				.viewport(this.viewport)
				.metrics(new UIElement.Metrics().scale(0.02f).anchorTop().anchorRight().offset(-0.1f, -0.1f))
				.visuals(sprite, 22)
				.animation(null, null, new ColorAnim(0.5f, 0.5f, 0.5f, 1.0f, false), null, null)
				.text(new Text().font(boldFontGrey, 22).position(1f, 1.2f).text("X")).inputPadding(0.2f, 0.2f, 0.2f, 0.2f)
				.attach();

		// Not attached here; onClick attaches it on the first exit click, and any touch-down in
		// input detaches it.
		this.exitTextView = new TextBox()
				.viewport(exitButton)
				.metrics(new UIElement.Metrics().scale(8f).anchorLeft().pan(-1.05f, 0f))
				.text(new Text().font(boldFontGrey, 22).position(0.1f, 12.0f).centerRight().text("Вы уверены?"))
				.animation(new FadeAnim(0.15f, new LinearGraph(0.0f, 1f)), null,
						new FadeAnim(0.15f, new LinearGraph(1f, 0.0f)));
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);

		// Replay a pending touch-down once the long press pointer is free
		if (this.inputPointer != -1 && this.touchPointer == -1)
			input(grid, 1, 0, ' ', 0, inputPointer, inputX, inputY, 0);

		// Closing takes priority. The arc shrinks from pointerLastAngle by the close graph, and
		// the state is cleared when the graph runs out or the sprite reports it is showing fully.
		if (this.tPointerCloseStarted != -1.0f) {
			float t = renderTime - this.tPointerCloseStarted;
			if (t > this.pointerCloseGraph.getLength()) {
				this.pointerLastAngle = -1.0f;
				this.tPointerCloseStarted = -1.0f;
			} else {
				float angle = this.pointerCloseGraph.generate(t) * this.pointerLastAngle;
				this.circlePointer.show(-angle, angle);
				if (this.circlePointer.isShowingFull()) {
					this.pointerLastAngle = -1.0f;
					this.tPointerCloseStarted = -1.0f;
				}
			}
		} else if (this.touchPointer != -1) {
			// A press shows nothing for tCircleStartInterval (0.5 s). After that the arc opens
			// along pointerStartGraph, and past the graph's end the long press fires once, guarded
			// by isShowingOptions.
			float t = renderTime - this.tTouchStart;
			if (t > this.tCircleStartInterval) {
				t -= this.tCircleStartInterval;
				if (t > this.pointerStartGraph.getLength()) {
					if (!isShowingOptions) {
						isShowingOptions = true;
						if (grid.irisApp.overlayScreen.openContextKeyboard(contextName)) {
							Gdx.input.vibrate(200);
							animateScreen(irisVibrateAnim);
							if (!absorbTouch) {
								// Copied because cancelPointer below sets the field to -1 before
								// the posted runnable runs.
								final int touchPointer = this.touchPointer;
								// Posted so the synthetic touch-up runs outside this frame.
								// inputEnabled is cleared around it so this screen does not treat
								// it as its own release, and absorbTouch then makes input consume
								// the rest of the gesture.
								grid.postMessage(new Runnable() {
									@Override
									public void run() {
										Screen.this.inputEnabled = false;
										Sys.system.applicationListener.touchUp(0, 0, touchPointer, 0);
										Screen.this.inputEnabled = true;
										absorbTouch = true;
									}
								});
							}
						}
						// Runs even when no keyboard opened, so the arc closes either way.
						this.cancelPointer();
					}
				} else {
					this.pointerLastAngle = this.pointerStartGraph.generate(t);
					this.circlePointer.show(-pointerLastAngle, pointerLastAngle);
				}
			}
		}

		Matrix4 m = Matrices.model;
		Matrices.push();
		Matrices.target = 22;
		// Origin at the horizontal centre and half the grid length, so everything below is drawn
		// centred.
		m.translate(0.5f, grid.length / 2.0f, 0.0f);

		if (bgAnim != null) {
			Matrices.push();
			if (!bgAnim.updateAndApply(bg, getRenderDeltaTime()))
				bgAnim = null;
			bg.render();
			Matrices.pop();
		} else
			bg.render();

		if (startLandscapeAnim.getProgress() != -1.0f) {
			startLandscapeAnim.updateAndApply(screen, getRenderDeltaTime());
		} else if (endLandscapeAnim.isActive())
			endLandscapeAnim.updateAndApply(screen, getRenderDeltaTime());

		if (screenAnim != null) {
			if (!screenAnim.updateAndApply(screen, getRenderDeltaTime()))
				screenAnim = null;
		}

		final float bgScale = 1.0f / 0.5625f;
		// Example: a 1080x1920 display gives viewportLength 1.78 and viewportScale 1.0, while
		// 1080x2160 gives 2.0 and 1.125, enlarging the frame. The negative y scale flips the
		// vertical axis.
		float viewportLength = (float) Sys.system.getHeight() / (float) Sys.system.getWidth();
		float viewportScale = viewportLength / bgScale;

		m.scale(viewportScale, -viewportScale, 1.0f);

		float glowScale = this.bg.getLength() / this.leftGlow.getLength();
		final float glowLength = 10.0f;
		// delta cancels the half-width offset in the translations below, so each glow ends up
		// centred on a frame edge at x = -0.5 or 0.5.
		float delta = -(glowLength * glowScale / 2.0f);

		Matrices.push();

		m.translate(-0.5f - (glowLength / 2.0f * glowScale) - delta, 0.0f, 0.0f);
		m.scale(glowLength * glowScale, glowScale, 1.0f);
		this.leftGlow.render();
		Matrices.pop();

		Matrices.push();
		m.translate(0.5f + (glowLength / 2.0f * glowScale) + delta, 0.0f, 0.0f);
		m.scale(glowLength * glowScale, glowScale, 1.0f);
		this.rightGlow.render();
		Matrices.pop();

		float borderScale = this.bg.getLength() / this.border.getLength();

		Matrices.push();
		// Each border sits just outside its edge, with its centre half a border width beyond x =
		// -0.5 or 0.5.
		m.translate(-0.5f - borderScale / 2.0f, 0.0f, 0.0f);
		m.scale(borderScale, borderScale, 1.0f);
		this.border.render();
		Matrices.pop();

		Matrices.push();
		m.translate(0.5f + borderScale / 2.0f, 0.0f, 0.0f);
		m.scale(borderScale, borderScale, 1.0f);
		this.border.render();
		Matrices.pop();

		// Drawn last within this push so it covers the background, with any landscape or screen
		// animation already applied to it.
		this.screen.render();

		Matrices.pop();

		// Converts the touch origin from the grid camera to the compositor camera and undoes the
		// frame offsets. It then divides both axes by viewportScale (bgScale / viewportLength
		// equals 1 / viewportScale) to place the circle at the origin.
		if (pointerLastAngle != -1) {
			Matrices.push();
			Matrices.target = 21;
			Matrices.camera = grid.compositor.camera;

			float x = this.originX - grid.getCamera().position.x + grid.compositor.camera.position.x
					- ((1.0f - viewportScale) / 2.0f);
			float y = this.originY - grid.getCamera().position.y + grid.compositor.camera.position.y
					+ ((-bgScale + viewportLength) / 2.0f);

			x *= 1.0f / viewportScale;
			y *= bgScale / viewportLength;

			m.translate(x, y, 0.0f);
			m.scale(this.circleSize, this.circleSize, 1.0f);
			// Spins by rotateSpeed degrees per unit of render delta time while the press is held,
			// and freezes while the arc is closing.
			if (this.tPointerCloseStarted == -1.0f)
				this.rotation += this.getRenderDeltaTime() * this.rotateSpeed;
			m.rotate(0.0f, 0.0f, -1.0f, this.rotation);

			this.circlePointer.render();
			Matrices.pop();
		}

	}

	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		// Only touch down, move and up are handled
		if ((inputType & 7) == 0)
			return false;

		// Stored before the camera offset because render replays these values through input, which
		// adds the offset again. Only a touch-down is replayed, so a held finger's moves keep them.
		if (inputType == 1) {
			this.inputX = x;
			this.inputY = y;
		}
		Camera camera = grid.getCamera();
		x += camera.position.x;
		y += camera.position.y;

		switch (inputType) {
		case 1:
			if (exitTextView.isAttached())
				exitTextView.detachWithAnim();

			// A touch-down during a press or while the arc is closing is parked here; render
			// replays it each frame until both are idle.
			if (touchPointer != -1 || tPointerCloseStarted != -1f) {
				this.inputPointer = pointer;
				break;
			}

			// Only touches inside the frame's horizontal span start a press; for inputScale 1.125
			// that span is -0.0625 to 1.0625. Outside it, the event returns false.
			float viewportLength = (float) Sys.system.getHeight() / (float) Sys.system.getWidth();
			float inputScale = viewportLength / (1.0f / 0.5625f);

			float left = 0.5f - inputScale / 2.0f;
			float right = 0.5f + inputScale / 2.0f;
			if (x < left || x > right)
				return false;

			this.touchPointer = pointer;
			this.tTouchStart = this.getRenderTime();
			// A fresh press clears the options and absorb flags left by an earlier long press.
			this.isShowingOptions = false;
			this.absorbTouch = false;
			this.originX = x;
			this.originY = y;
			break;
		case 2:
			if (this.touchPointer != pointer)
				break;
			// Moving farther than maxTouchMoveDistance from the origin cancels the press.
			float distance = Vector2.dst(this.originX, this.originY, x, y);
			if (distance > maxTouchMoveDistance)
				this.cancelPointer();
			break;
		case 4:
			if (inputPointer == pointer)
				inputPointer = -1;
			if (this.touchPointer != pointer)
				break;
			this.cancelPointer();
			break;
		}

		// False unless a long press has opened the keyboard, so ordinary touches are reported as
		// unhandled.
		return absorbTouch;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		// The first click shows the confirmation label, and a second click while it is shown exits
		// the app.
		if (view == exitButton) {
			if (exitTextView.isAttached())
				Gdx.app.exit();
			else
				exitTextView.attach();
		}
	}
}
