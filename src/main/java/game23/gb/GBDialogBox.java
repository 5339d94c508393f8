/*
 * Supplies the generic DialogBox with its window layout and, through InterfaceSource, the
 * background mesh sized to its content. The constructor builds a dimming input blocker, a scaling
 * background and a content group inside it, then registers all three with the dialog.
 * buildDialogBg is the callback the dialog uses for the resizable background.
 */
package game23.gb;

import game23.DialogBox;
import game23.renderer.SaraRenderer;

import sengine.animation.FadeAnim;
import sengine.animation.ScaleAnim;
import sengine.calc.LinearGraph;
import sengine.calc.QuadraticGraph;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.materials.ColorAttribute;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;

public class GBDialogBox implements DialogBox.InterfaceSource
{
  //---------------------------------------------------------------------------
  //Dialog interface.

  public GBDialogBox(final DialogBox dialog)
  {
    // Length 1.7777778 is about 16/9; the colour is black at 0.5 alpha, dimming everything behind
    // the dialog.
    Mesh inputBlockerSprite = new Sprite(1.7777778F, SaraRenderer.renderer.coloredMaterial);
    ColorAttribute.of(inputBlockerSprite).set(0.0F, 0.0F, 0.0F, 0.5F);

    UIElement.Group window = new UIElement.Group();

    // Fades in and out over 0.3 and blocks input beneath it.
    StaticSprite inputBlocker = new StaticSprite()
        .viewport(window)
        .visual(inputBlockerSprite, 10)
        .animation(new FadeAnim(0.3F, new LinearGraph(0.0F, 1.0F)), null, new FadeAnim(0.3F, new LinearGraph(1.0F, 0.0F)))
        .passThroughInput(false)
        .attach();

    // Scaled 725/790, about 0.918; it grows from 0 and shrinks back to 0 over 0.15 and is not
    // attached here.
    StaticSprite bg = new StaticSprite()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(725.0F / 790.0F))
        .target(10)
        .animation(new ScaleAnim(0.15F, new QuadraticGraph(0.0F, 1.0F, true)),
                   null, new ScaleAnim(0.15F, new QuadraticGraph(1.0F, 0.0F, false)));

    // Content sits at 0.88 of the background, pinned to its top and pushed down 72/800 = 0.09.
    UIElement.Group group = new UIElement.Group()
        .viewport(bg)
        .metrics(new UIElement.Metrics().anchorTop().scale(0.88F).offset(0.0F, -72.0F / 800.0F))
        .attach();

    dialog.setWindow(window, bg, group, inputBlocker);
  }

  @Override
  public Mesh buildDialogBg(final float length)
  {
    // Adds 0.22 to the requested length, e.g. 1.0 gives a 1.22 patch.
    return(PatchedSprite.create("system/dialog-bg.png", length + 0.22F, 0.5F));
  }
}
