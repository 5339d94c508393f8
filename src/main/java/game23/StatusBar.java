package game23;

import com.badlogic.gdx.graphics.Color;

import sengine.graphics2d.Sprite;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;

/**
 * The phone's status strip across the top of a screen, on its own background.
 */
public class StatusBar extends UIElement.Group {
	public StatusBar(UIElement<?> parent, Sprite background, Color color) {
		viewport(parent).metrics(new UIElement.Metrics().anchorTop());
		new StaticSprite().viewport(this).visual(background, 12).attach();
	}
}
