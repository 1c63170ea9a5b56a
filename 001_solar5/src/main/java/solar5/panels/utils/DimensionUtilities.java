package solar5.panels.utils;

import java.awt.Dimension;

class DimensionUtilities
{
	/**
	 * A helper method to reuse a {@link Dimension} argument for some scratch storage purpose.
	 * 
	 * @param unionReuse Object to reuse for combining the data.
	 * @param unionA 1st dimension.
	 * @param unionB 2nd dimension.
	 * 
	 * @return The <code>unionReuse</code> argument updated to contain the larger width and the larger height of the two dimensions, or a new {@link Dimension} if <code>unionReuse</code> was <code>null</code>.
	 **/
	public static final Dimension unionDimensions ( final Dimension unionReuse, final Dimension unionA, final Dimension unionB )
	{
		Dimension returnUnionReuse = unionReuse;

		if ( returnUnionReuse == null )
		{
			returnUnionReuse = new Dimension();
		}

		// Sizes are truncated to int.
		final int widthA = (int) unionA.getWidth();
		final int heightA = (int) unionA.getHeight();

		final int widthB = (int) unionB.getWidth();
		final int heightB = (int) unionB.getHeight();

		// Width and height are chosen independently. (10, 50) and (30, 20) give (30, 50), which
		// matches neither input.
		final int width = widthA > widthB ? widthA : widthB;
		final int height = heightA > heightB ? heightA : heightB;

		// Both inputs are read before this write, so passing unionA or unionB as unionReuse still
		// works.
		returnUnionReuse.setSize ( width, height );

		return returnUnionReuse;
	}
}
