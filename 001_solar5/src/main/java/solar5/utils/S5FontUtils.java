/*
 * Rewrites Swing's default fonts in place. Every UIManager default whose key ends in .font,
 * matches the optional regex and optional exact value class, and holds a FontUIResource is
 * replaced by a derived font.
 */
package solar5.utils;

import java.util.Enumeration;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class S5FontUtils
	{
	public static void changeUIDefaultFonts
	 (
	 String regexKeyPattern,
	 Class  classToMatch,
	 String newFontName,
	 int    styleToAdd,
	 int    styleToKeep,
	 int    newFontSize,
	 double fontSizeScale,
	 int    fontSizeOffset
	 )
		{
		UIDefaults uiDefaults = UIManager.getDefaults();
		if (uiDefaults!=null)
			{
			Enumeration e = uiDefaults.keys();
			while (e.hasMoreElements())
				{
				Object key = e.nextElement();
				if (key instanceof String)
					{
					String keyString = (String)key;
					if (keyString.endsWith(".font") &&
					    (regexKeyPattern==null || keyString.matches(regexKeyPattern)))
						{
						Object value = uiDefaults.get(key);
						if ((classToMatch==null || value.getClass().equals(classToMatch)) &&
						    (value instanceof FontUIResource))
							{
							FontUIResource newFont,currentFont = (FontUIResource)value;
							String currentFontName = currentFont.getName();
							int currentFontStyle = currentFont.getStyle();
							int currentFontSize = currentFont.getSize();
							// Style is (current|styleToAdd)&styleToKeep, so bits absent from
							// styleToKeep are cleared. Size is newFontSize if positive or else the
							// current size, scaled when fontSizeScale is positive, then offset and
							// rounded by adding 0.5 before truncation: 12*1.25+1+0.5=16.5 gives
							// 16.
							newFont = new FontUIResource
								(
								(newFontName!=null) ? newFontName : currentFontName,
								((currentFontStyle|styleToAdd)&styleToKeep),
								(int)((((newFontSize>0) ? newFontSize : currentFontSize) *
								       ((fontSizeScale>0.0) ? fontSizeScale : 1.0))
								      +fontSizeOffset+0.5)
								);
							uiDefaults.put(key,newFont);
							}
						}
					}
				}
			}
		}
	}
