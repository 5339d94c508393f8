/*
 * Builds the home screen clock and date widget and registers its window, time box and date box
 * with HomescreenDateWidget. A plain group holds an invisible sized sprite that serves as the
 * frame for the two text boxes. The time and date strings are fixed starting text set at build
 * time.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.HomescreenDateWidget;

import sengine.graphics2d.Font;
import sengine.graphics2d.Text;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBHomescreenDateWidget
{
  //---------------------------------------------------------------------------
  //Widget interface.

  public GBHomescreenDateWidget(final HomescreenDateWidget widget)
  {
    Font regularFont = new Font(
        "robotoregular.ttf", 32, Color.CLEAR, 0.0F, new Color(0.0F, 0.0F, 0.0F, 0.75F), 2, 3, Color.WHITE);

    // A 128-size font for the time, with a lighter and wider shadow than the 32-size date font.
    Font extremelyLargeFont = new Font(
        "robotoregular.ttf", 128, Color.CLEAR, 0.0F, new Color(0.0F, 0.0F, 0.0F, 0.5F), 3, 8, Color.WHITE);

    UIElement.Group window = new UIElement.Group();

    // Has no visual; it only gives the text boxes a frame, 0.8 wide, 0.31 up and with length
    // 123/246 = 0.5.
    StaticSprite bg = new StaticSprite()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(0.8F).anchor(0.0F, 0.31F))
        .length(123.0F / 246.0F)
        .attach();

    // Sits above the frame centre at 0.11 while the date below sits at -0.28.
    TextBox timeView = new TextBox()
        .viewport(bg)
        .metrics(new UIElement.Metrics().scale(0.8F).anchor(0.0F, 0.11F))
        .text(new Text().font(extremelyLargeFont, 2).position(1.0F, 0.0F).text("03:16"))
        .attach();

    TextBox dateView = new TextBox()
        .viewport(bg)
        .metrics(new UIElement.Metrics().scale(0.76F).anchor(0.0F, -0.28F))
        .text(new Text().font(regularFont, 2).position(0.12F, 0.0F).text("Saturday, May 1, 2016"))
        .attach();

    widget.setWindow(window, timeView, dateView);
  }
}
