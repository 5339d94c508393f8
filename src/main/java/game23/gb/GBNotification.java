/*
 * Builds the notification banner and hands its parts to Notification.setWindow. The parts are a
 * top-anchored Clickable background that is not attached here, an image on the left with a small
 * icon overlaid on it, a bold title line and a regular detail line, both in black. The background
 * gets the two 0.25-second move animations, one in the first animation slot and one in the last.
 * setWindow also receives a dismissal x threshold and a time value.
 */
package game23.gb;

import game23.Notification;

import sengine.animation.Animation;
import sengine.animation.MoveAnim;
import sengine.calc.QuadraticGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBNotification implements Notification.InterfaceSource
{
    public GBNotification(Notification notification)
    {
        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);

        Font titleFont;
        titleFont = boldFont.instantiate();
        titleFont.getAttribute(ColorAttribute.class).set(0x000000ff);
        Font detailFont;
        detailFont = regularFont.instantiate();
        detailFont.getAttribute(ColorAttribute.class).set(0x000000ff);

        final Animation appearAnim =
            new MoveAnim(0.25f, null, new QuadraticGraph(0.5f, 0.0f, true));
        final Animation dismissAnim =
            new MoveAnim(0.25f, null, new QuadraticGraph(0.0f, 0.5f, false));

        final Mesh bgSprite =
            PatchedSprite.create("system/notification.png", 0.2f, 0.02f, 0.02f, 0.0f, 0.02f);

        final float iconScale = 0.15f;

        final Clickable bg;
        bg = new Clickable().metrics(new UIElement.Metrics().anchorTop()).visuals(bgSprite, 20).animation(appearAnim, null, null, null, dismissAnim);

        final StaticSprite imageView;
        imageView = new StaticSprite().viewport(bg).metrics(new UIElement.Metrics().scale(iconScale).anchor(-0.38f, 0.0f)
                          ).target(20).attach();

        final StaticSprite iconView;
        // This is a child of imageView rather than bg, so its scale of 0.35 and anchor of (0.4,
        // -0.4) are relative to the image. That places it toward the image's lower right.
        iconView = new StaticSprite().viewport(imageView).metrics(new UIElement.Metrics().scale(0.35f).anchor(0.4f, -0.4f)).target(20).attach();

        final TextBox titleView;
        titleView = new TextBox().viewport(bg).metrics(new UIElement.Metrics().scale(0.70f).anchor(0.08f, 0.18f
                        )).text(new Text().font(titleFont, 20).position(0.05f, 0.0f).centerLeft()).attach();

        final TextBox detailView;
        // Title and detail share x anchor 0.08 and scale 0.70 and are split vertically at y 0.18
        // and -0.19.
        detailView = new TextBox().viewport(bg).metrics(new UIElement.Metrics().scale(0.70f).anchor(0.08f, -0.19f)).text(new Text().font(detailFont, 20).position(0.04f, 16.0f).centerLeft()).attach();

        float dismissXThreshold =
            0.1f;
        float tDismissTime = 2.0f;

        // dismissXThreshold (0.1) and tDismissTime (2.0) are not used here and are only passed on
        // to setWindow.
        notification.setWindow(bg, imageView, iconView, titleView, detailView, dismissXThreshold, tDismissTime);
    }
}
