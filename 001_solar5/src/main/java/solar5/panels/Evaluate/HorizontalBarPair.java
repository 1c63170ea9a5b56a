package solar5.panels.Evaluate;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A container component that always contains two {@link HorizontalBar} objects.
 * When multiple pairs of components like this one are present, such as within
 * a table, then they are necessarily equal sized.
 * 
 * @see #upperHorizontalBar
 * @see #lowerHorizontalBar
 */
class HorizontalBarPair extends JPanel {

	/** The contained component that appears on the upper side of the pair. */
	private final HorizontalBar upperHorizontalBar;
	
	/** The contained component that appears on the lower side of the pair. */
	private final HorizontalBar lowerHorizontalBar;
	
	
	
	/**
	 * Creates a horizontal bar that is divided into a vertical upper and lower
	 * component.
	 * 
	 * @param upperHorizontalBar an configured and initialized horizontal bar.
	 * @param lowerHorizontalBar an configured and initialized horizontal bar.
	 */
	HorizontalBarPair(HorizontalBar upperHorizontalBar, HorizontalBar lowerHorizontalBar) {
		// Two rows of equal height; the zero column count lets the rows decide the layout.
		super(new GridLayout(2, 0));
		this.upperHorizontalBar = upperHorizontalBar;
		this.lowerHorizontalBar = lowerHorizontalBar;

		// The one-pixel bottom border separates the two bars. It also shrinks the upper bar's
		// painted area through its insets.
		this.upperHorizontalBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));

		add(this.upperHorizontalBar);
		add(this.lowerHorizontalBar);
	}

	
	
	protected String paramString () {
		return super.paramString() + ",upperHorizontalBar="  + upperHorizontalBar
		                           + ",lowerHorizontalBar=" + lowerHorizontalBar;
	}

} /* class HorizontalBarPair */
