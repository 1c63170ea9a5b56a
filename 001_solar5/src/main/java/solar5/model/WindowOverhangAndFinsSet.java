/*
 * Builds the overhang and both side fins for one window so they meet: the fins rise to the
 * overhang's underside, and the overhang's ends reach the fins' outer faces when fins exist.
 */
package solar5.model;

import solar5.panels.utils.Solar5DataIntegrity;

class WindowOverhangAndFinsSet
{
	private static final float DEFAULT_OVERHANG_EXTENT_TO_WINDOW_WIDTH_RATIO = 0.5f;

	final WindowOverhang overhang;
	final WindowLeftFin leftFin;
	final WindowRightFin rightFin;

	WindowOverhangAndFinsSet( Solar5DataIntegrity sdi, int windowIndex )
	{
		final float windowWidth = sdi.getWindowwidth( windowIndex );
		final float windowHeight = sdi.getWindowheight( windowIndex );
		final float finOrOverhangDepth = sdi.getWindowoverhangdepth( windowIndex );
		final float overhangOffset = sdi.getWindowoverhangoffset( windowIndex );
		final float leftFinDepth = sdi.getFinld( windowIndex );
		final float leftFinOffset = sdi.getFinlo( windowIndex );
		final float rightFinDepth = sdi.getFinrd( windowIndex );
		final float rightFinOffset = sdi.getFinro( windowIndex );
		final float overhangExtent = windowWidth * DEFAULT_OVERHANG_EXTENT_TO_WINDOW_WIDTH_RATIO;
		// With a nonzero fin offset the overhang ends at the fin's outer face, the offset plus the
		// 0.25 fin thickness, or at the offset alone when that fin has no depth; otherwise it
		// reaches half the window width. Example: width 4 with no left fin gives 2; offset 0.6
		// with depth 1 gives 0.85.
		final float leftOverhangExtent = leftFinOffset == 0f ? overhangExtent : leftFinOffset + ( leftFinDepth > 0f ? 0.25f : 0f );
		final float rightOverhangExtent = rightFinOffset == 0f ? overhangExtent : rightFinOffset + ( rightFinDepth > 0f ? 0.25f : 0f );
		// fins extend upward by the overhang offset
		final float leftFinExtension = overhangOffset;
		final float rightFinExtension = overhangOffset;

		overhang = new WindowOverhang( sdi, windowIndex, 0.25f, leftOverhangExtent, rightOverhangExtent );
		// The fin's top, height plus this extension, equals the overhang's bottom in
		// WindowOverhang.vertices().
		leftFin = new WindowLeftFin( sdi, windowIndex, 0.25f, 0f, leftFinExtension );
		rightFin = new WindowRightFin( sdi, windowIndex, 0.25f, 0f, rightFinExtension );
	}

	@Override
	public String toString()
	{
		return super.toString() + '[' + "overhang=" + overhang + ',' + "leftFin=" + leftFin + ',' + "rightFin=" + rightFin + ']';
	}
}
