/*
 * Collects the text fields that share a column and reduces their width needs to four bounds:
 * largest minimum, smallest and largest preferred, and smallest maximum. Fields are registered
 * with add. The bounds are computed lazily on the first getter call by asking each field to report
 * through doAddSizeConstraints, which calls back addSizeConstraints. resetSizeConstraints drops
 * the registered fields as well as the bounds, so fields must be added again afterwards.
 */
package solar5.panels.utils;

import java.util.Enumeration;
import java.util.Vector;

public class Solar5TableColumnHeader
  {
  private Object		id			;
  private Vector<Solar5TextField>	vector			;
  private boolean		haveSizeConstraints		;
  private int			greatestMinimumSize		;
  private int			leastPreferredSize		;
  private int			greatestPreferredSize		;
  private int			leastMaximumSize		;

  private void checkSizeConstraints()
    {
    // Computed once; fields added later are not counted until resetSizeConstraints clears the
    // flag.
    if (! haveSizeConstraints)
      {
      for
	(Enumeration<Solar5TextField> e = vector.elements();
	    e.hasMoreElements();
	)
	e.nextElement().doAddSizeConstraints(this);
      haveSizeConstraints = true;
      }
    }

  public Solar5TableColumnHeader()
    { this(null); }

  public Solar5TableColumnHeader(Object id_)
    {
    id = id_;
    vector = new Vector<Solar5TextField>();
    resetSizeConstraints();
    }

  protected String paramString()
    {
    return
      "id="				+ id			+
      ",haveSizeConstraints="		+ haveSizeConstraints	+
      ",greatestMinimumSize="		+ greatestMinimumSize	+
      ",leastPreferredSize="		+ leastPreferredSize	+
      ",greatestPreferredSize="		+ greatestPreferredSize	+
      ",leastMaximumSize="		+ leastMaximumSize      ;
    }

  public String toString()
    { return super.toString() + "[" + paramString() + "]"; }

  public void resetSizeConstraints()
    {
    vector.removeAllElements();
    haveSizeConstraints = false;
    // Sentinels that the first reported value beats in each comparison; with no fields registered,
    // the getters return these extremes.
    greatestMinimumSize = Integer.MIN_VALUE;
    leastPreferredSize = Integer.MAX_VALUE;
    greatestPreferredSize = Integer.MIN_VALUE;
    leastMaximumSize = Integer.MAX_VALUE;
    }

  public void add(Solar5TextField tf)
    { vector.add(tf); }

  public void addSizeConstraints(
    int minimum_,
    int preferred_,
    int maximum_
    )
    {
    // For example, fields reporting (40,40,MAX) and (55,55,MAX) yield greatestMinimum 55,
    // leastPreferred 40, greatestPreferred 55, and leastMaximum MAX.
    if (greatestMinimumSize < minimum_) greatestMinimumSize = minimum_;
    if (leastPreferredSize > preferred_) leastPreferredSize = preferred_;
    if (greatestPreferredSize < preferred_) greatestPreferredSize = preferred_;
    if (leastMaximumSize > maximum_) leastMaximumSize = maximum_;
    }

  public Object	getID()				{ return id			; }
  public int	getGreatestMinimumSize()	{ checkSizeConstraints(); return greatestMinimumSize;	}
  public int	getLeastPreferredSize()		{ checkSizeConstraints(); return leastPreferredSize;	}
  public int	getGreatestPreferredSize()	{ checkSizeConstraints(); return greatestPreferredSize;	}
  public int	getLeastMaximumSize()		{ checkSizeConstraints(); return leastMaximumSize;	}
  }
