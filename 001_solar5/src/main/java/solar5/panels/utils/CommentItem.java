/*
 * Holds one immutable comment, made of text, a marker and a tool tip, any of which may be null.
 * Comments for a screen are loaded through Properties. Equality and hashing compare all three
 * fields with EqualsUtils, which tolerates nulls. Because the fields are final, copy and clone
 * hand back the same instance.
 */
package solar5.panels.utils;

import heed.utils.EqualsUtils;

import solar5.Properties;

public final class CommentItem implements Cloneable
{
	public static final CommentItem[] getScreenCommentItems ( final String uniqueScreenID )
	{
		return Properties.getScreenCommentItems ( uniqueScreenID );
	}

	// text/ marker/ toolTip may be null...

	/**
	 * Text of description.
	 **/
	private final String _text;

	/**
	 * Marker for the description.
	 **/
	private final String _marker;

	/**
	 * Tool Tip for description.
	 **/
	private final String _toolTip;

	public CommentItem ( final String text, final String marker, final String toolTip )
	{
		_text = text;
		_marker = marker;
		_toolTip = toolTip;
	}

	public CommentItem ( final String text, final String marker )
	{
		this ( text, marker, null );
	}

	public CommentItem ( final String text )
	{
		this ( text, null );
	}

	// Shared, immutable nature of fields makes this a "good" copy constructor...
	public CommentItem ( final CommentItem commentItem )
	{
		this ( commentItem.getText(), commentItem.getMarker(), commentItem.getToolTip() );
	}

	public final String getText()
	{
		return _text;
	}

	public final String getMarker()
	{
		return _marker;
	}

	public final String getToolTip()
	{
		return _toolTip;
	}

	/**
	 * Two items are equal only when text, marker and tool tip all match; two nulls count as a
	 * match.
	 */
	protected final boolean fieldsEqual ( final CommentItem commentItem )
	{
		return EqualsUtils.objectsEqual ( getText(), commentItem.getText() ) && EqualsUtils.objectsEqual ( getMarker(), commentItem.getMarker() ) && EqualsUtils.objectsEqual ( getToolTip(), commentItem.getToolTip() );
	}

	@Override
	public final boolean equals ( final Object obj )
	{
		// The class is final, so the instanceof test cannot admit a subclass with different rules.
		return this == obj || obj instanceof CommentItem && ( (CommentItem) obj ).fieldsEqual ( this );
	}

	@Override
	public final int hashCode()
	{
		// Combines the three field hashes with XOR, so items that are equal always have equal hash
		// codes.
		return EqualsUtils.objectHashCode ( getText() ) ^ EqualsUtils.objectHashCode ( getMarker() ) ^ EqualsUtils.objectHashCode ( getToolTip() );
	}

	// Because CommentItem objects are immutable...
	public final CommentItem copy()
	{
		// Returns the same instance; it is safe to share because none of its state can change.
		return this;
	}

	@SuppressWarnings ( "deprecation" )
	@Deprecated
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Because CommentItem objects are immutable...
		return copy();
	}

	protected String paramString()
	{
		return "text=" + _text + ",marker=" + _marker + ",toolTip=" + _toolTip;
	}

	@Override
	public String toString()
	{
		return super.toString() + "[" + paramString() + "]";
	}

}
