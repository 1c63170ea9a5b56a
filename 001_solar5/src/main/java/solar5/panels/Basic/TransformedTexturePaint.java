/*
 * A texture paint that applies its own extra affine transform to the tile, so the pattern can be
 * rotated, scaled or sheared apart from the shape being filled.
 */
package solar5.panels.Basic;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

class TransformedTexturePaint extends TexturePaint
{
	private final AffineTransform _textureTransform;
	TransformedTexturePaint(BufferedImage bufferedImage, Rectangle2D rectangle2D, AffineTransform at)
	{
		super(bufferedImage, rectangle2D);
		// The transform is copied, so later changes to the caller's object do not alter this
		// paint.
		_textureTransform = new AffineTransform(at);
	}
	public final PaintContext createContext(
		ColorModel colorModel,
		Rectangle rectangle,
		Rectangle2D rectangle2D,
		AffineTransform at,
		RenderingHints renderingHints)
	{
		// apply the texture's own transform on top of the device transform
		final AffineTransform at2 = new AffineTransform(at);
		at2.concatenate(_textureTransform);
		return super.createContext(colorModel, rectangle, rectangle2D, at2, renderingHints);
	}
}
