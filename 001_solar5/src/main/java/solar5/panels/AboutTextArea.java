/*
 * Provides a read-only, word-wrapping, transparent text area whose preferred size is estimated
 * when it is added to a container. addNotify first sets these display properties. Except on Mac
 * OS, it also enlarges the font by one point, using the UIManager "Panel.font" or else sansserif
 * in the current style and size. The size estimate then runs with that final font.
 * computePreferredSize splits the text on newlines and counts one row for each empty line. For
 * every other line it counts the layouts a LineBreakMeasurer produces at the given width, then
 * multiplies the total by the font's line height.
 */
package solar5.panels;

import heed.logging.Logger;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JTextArea;
import javax.swing.UIManager;

import solar5.Solar5App;

class AboutTextArea extends JTextArea implements Solar5App.OperatingSystemQueryable
{
    private final int _preferredWidth;
    
    private Dimension computePreferredSize(final String text, final int preferredWidth)
    {
        Logger.logEntering(this, "computePreferredSize");
        
        final String[] lines = text.split("\\n");
        
        final int bufSize = 64;
        
        // A small off-screen image supplies a Graphics2D whose font render context can measure
        // text before the component is shown.
        final BufferedImage img = new BufferedImage(bufSize, bufSize, BufferedImage.TYPE_INT_RGB);
        
        final Graphics2D g2 = (Graphics2D) img.getGraphics();
        g2.setFont(getFont());
        
        final FontRenderContext frc = g2.getFontRenderContext();
        
        int estimatedLines = 0;
        
        for (final String line : lines) {
            if (line.length() == 0) {
                ++estimatedLines;
            } else {
                
                // Compute the height the label would take with this width
                final AttributedCharacterIterator aci = (new AttributedString(line)).getIterator();
                final LineBreakMeasurer lbm = new LineBreakMeasurer(aci, frc);
                // Each nextLayout call takes as much of the line as fits within preferredWidth, so
                // a line about 1500 pixels wide at width 640 counts 3 rows.
                while (lbm.getPosition() < line.length()) {
                    lbm.nextLayout(preferredWidth);
                    ++estimatedLines;
                }
            }
            
        }
        
        // TODO check LineBreakMeasurer's functionality wrt hyphenation (or delegate it to super)
        
        final int lineHeight = g2.getFontMetrics().getHeight();
        // For example, 12 rows at an 18-pixel line height give a 640 by 216 size for width 640.
        return new Dimension(preferredWidth, estimatedLines * lineHeight);
    }
    
    public AboutTextArea(final String text, final int preferredWidth)
    {
        super(text);
        
        _preferredWidth = preferredWidth;
    }
    
    @Override
    public void addNotify()
    {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        
        setOpaque(false);
        setBorder(null);
        
        if (!MAC_OS) { // TODO: we should also consider behaviour for various LookAndFeel packages
            final Font font = UIManager.getFont("Panel.font");
            if (font != null) {
                setFont(font.deriveFont(font.getSize() + 1f));
            } else {
                // no font is set in the UIManager, so we use sansserif
                final Font f = getFont();
                setFont(new Font("sansserif", f.getStyle(), f.getSize() + 1));
            }
        }
        
        // Measured after the font change above so the estimate uses the font actually drawn.
        setPreferredSize(computePreferredSize(getText(), _preferredWidth));
        
        super.addNotify();
    }
}
