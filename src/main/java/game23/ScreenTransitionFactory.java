/*
 * Builds ScreenTransition objects from two screen sprites, one made with ScreenMaterial(1) and one
 * with ScreenMaterial(2), followed by two animations. In the scissor, fade, unlock and homescreen
 * variants the second sprite's material uses alpha blending. Most durations come from
 * tShortAnimTime and tAnimTime, read when a factory is called, so changing these statics only
 * affects transitions created afterwards. The homescreen pair zoom by a size factor around a point
 * x, y, and the in variant runs the out variant's values backwards.
 */
package game23;

import com.badlogic.gdx.graphics.GL20;

import game23.renderer.ScreenMaterial;

import sengine.Entity;
import sengine.animation.Animation;
import sengine.animation.CompoundAnim;
import sengine.animation.FadeAnim;
import sengine.animation.MoveAnim;
import sengine.animation.NullAnim;
import sengine.animation.ScaleAnim;
import sengine.animation.ScissorAnim;
import sengine.calc.CompoundGraph;
import sengine.calc.ConstantGraph;
import sengine.calc.Graph;
import sengine.calc.LinearGraph;
import sengine.calc.QuadraticGraph;
import sengine.graphics2d.Sprite;

public class ScreenTransitionFactory {

	final static String TAG = "HomesreenTransition";

	public static float tAnimTime = 0.4f;

	public static float tShortAnimTime = 0.35f;

	/**
	 * The first animation moves from 0 to -0.5 while the second moves from 1 to 0, both over
	 * tShortAnimTime.
	 */
	public static ScreenTransition createSwipeLeft(Entity<?> from, Entity<?> to, Entity<?> target) {
		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(1)), new Sprite(new ScreenMaterial(
				2)), new MoveAnim(tShortAnimTime, new QuadraticGraph(0f, -0.5f, true), null), new MoveAnim(
				tShortAnimTime, new QuadraticGraph(1f, 0f, true), null));
	}

	/**
	 * Swaps the materials and reverses both paths: the material-2 sprite moves from -0.5 to 0
	 * while the material-1 sprite moves from 0 to 1.
	 */
	public static ScreenTransition createSwipeRight(Entity<?> from, Entity<?> to, Entity<?> target) {
		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(2)), new Sprite(new ScreenMaterial(
				1)), new MoveAnim(tShortAnimTime, new QuadraticGraph(-0.5f, 0f, true), null), new MoveAnim(
				tShortAnimTime, new QuadraticGraph(0f, 1f, true), null));
	}

	/**
	 * The first sprite stays put (NullAnim.zero), and the second is revealed through a scissor
	 * driven by a move from 1 to 0 over tShortAnimTime; createScissorLeft starts that move from -1
	 * instead.
	 */
	public static ScreenTransition createScissorRight(Entity<?> from, Entity<?> to, Entity<?> target) {
		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(1)), new Sprite(new ScreenMaterial(
				2, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)), NullAnim.zero, new ScissorAnim(tShortAnimTime,
				new MoveAnim(1f, new QuadraticGraph(1f, 0f, true), null)));
	}

	public static ScreenTransition createScissorLeft(Entity<?> from, Entity<?> to, Entity<?> target) {
		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(1)), new Sprite(new ScreenMaterial(
				2, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)), NullAnim.zero, new ScissorAnim(tShortAnimTime,
				new MoveAnim(1f, new QuadraticGraph(-1f, 0f, true), null)));
	}

	/**
	 * Fades the second sprite from 0 to 1 over a fixed 0.25 s that does not depend on the statics.
	 */
	public static ScreenTransition createFadeTransition(Entity<?> from, Entity<?> to, Entity<?> target) {
		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(1)), new Sprite(new ScreenMaterial(
				2, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)), NullAnim.zero, new FadeAnim(0.25f,
				new LinearGraph(0f, 1f)));
	}

	/**
	 * Over 0.5 s the second sprite fades in while scaling from 1.5 down to 1.
	 */
	public static ScreenTransition createUnlockTransition(Entity<?> from, Entity<?> to, Entity<?> target) {
		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(1)), new Sprite(new ScreenMaterial(
				2, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)), NullAnim.zero, new CompoundAnim(0.5f,
				new FadeAnim(1f, new LinearGraph(0f, 1f)), new ScaleAnim(1f, new QuadraticGraph(1.5f, 1.0f, 0.0f, true))));
	}

	public static ScreenTransition createHomescreenOutTransition(Entity<?> from, Entity<?> to, Entity<?> target,
			float x, float y, float size) {

		// The first screen scales from 1 to 1/size while the second scales from size to 1; for
		// example, size 0.25 gives 1 to 4 and 0.25 to 1.
		Graph firstScaleGraph = new QuadraticGraph(1f, 1 / size, false);
		Graph secondScaleGraph = new QuadraticGraph(size, 1f, false);

		// Recentres the point: x is shifted so the screen centre is 0, and y is flipped and offset
		// by 0.8888889, half of 1/0.5625. A point at (0.5, 0.8888889) maps to (0, 0), which gives
		// a pure zoom with no movement.
		x -= 0.5f;
		y = -y + 0.8888889f;

		Animation firstScreenAnimType = new CompoundAnim(tAnimTime, new MoveAnim(1f, new QuadraticGraph(0.0f, -x,
				false), new QuadraticGraph(0.0f, -y, false)), new ScaleAnim(1f, ScaleAnim.Location.CENTER, firstScaleGraph,
				firstScaleGraph, new ConstantGraph(x), new ConstantGraph(y)));

		// The fade holds 0 for 0.1, rises over 0.7 and holds 1 for 0.2, segments that add up to
		// the unit length. The scissor's y scale widens from 0.5625 to 1 while its x stays 1.
		Animation secondScreenAnimType = new CompoundAnim(tAnimTime, new FadeAnim(1f, new CompoundGraph(
				new Graph[] { new ConstantGraph(0.0f, 0.1f), new QuadraticGraph(0.0f, 1.0f, 0.7f, 0.0f, false),
						new ConstantGraph(1.0f, 0.2f) })), new MoveAnim(1f, new QuadraticGraph(x, 0.0f, false),
				new QuadraticGraph(y, 0.0f, false)), new ScaleAnim(1f, ScaleAnim.Location.CENTER, secondScaleGraph,
				secondScaleGraph), new ScissorAnim(1f, new ScaleAnim(1f, new ConstantGraph(1f), new QuadraticGraph(
				0.5625f, 1f, false))));

		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(1)), new Sprite(new ScreenMaterial(
				2, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)), firstScreenAnimType, secondScreenAnimType);
	}

	public static ScreenTransition createHomescreenInTransition(Entity<?> from, Entity<?> to, Entity<?> target,
			float x, float y, float size) {

		// Mirrors createHomescreenOutTransition: the graphs run backwards, the materials are
		// swapped and the fade runs from 1 to 0.
		Graph firstScaleGraph = new QuadraticGraph(1f / size, 1f, true);
		Graph secondScaleGraph = new QuadraticGraph(1f, size, true);

		x -= 0.5f;
		y = -y + 0.8888889f;

		Animation firstScreenAnimType = new CompoundAnim(tAnimTime, new MoveAnim(1f,
				new QuadraticGraph(-x, 0f, true), new QuadraticGraph(-y, 0f, true)), new ScaleAnim(1f, ScaleAnim.Location.CENTER,
				firstScaleGraph, firstScaleGraph, new ConstantGraph(x), new ConstantGraph(y)));

		Animation secondScreenAnimType = new CompoundAnim(tAnimTime, new FadeAnim(1f, new CompoundGraph(
				new Graph[] { new ConstantGraph(1.0f, 0.2f), new QuadraticGraph(1.0f, 0.0f, 0.7f, 0.0f, false),
						new ConstantGraph(0.0f, 0.1f) })), new MoveAnim(1f, new QuadraticGraph(0.0f, x, true),
				new QuadraticGraph(0.0f, y, true)), new ScaleAnim(1f, ScaleAnim.Location.CENTER, secondScaleGraph,
				secondScaleGraph), new ScissorAnim(1f, new ScaleAnim(1f, new ConstantGraph(1f), new QuadraticGraph(
				1f, 0.5625f, true))));

		return new ScreenTransition(from, to, target, new Sprite(new ScreenMaterial(2)), new Sprite(
				new ScreenMaterial(1, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)), firstScreenAnimType,
				secondScreenAnimType);
	}
}
