/* Stand-in for the engine's render state (sengine.graphics2d): a model matrix stack, nothing is drawn. */
package sengine.graphics2d;

import java.util.ArrayDeque;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;

public class Matrices {
	public static Matrix4 model = new Matrix4();
	public static int target;
	public static Camera camera;

	private static final ArrayDeque<Matrix4> stack = new ArrayDeque<>();

	public static void push() {
		stack.push(new Matrix4(model));
	}

	public static void pop() {
		model.set(stack.pop());
	}
}
