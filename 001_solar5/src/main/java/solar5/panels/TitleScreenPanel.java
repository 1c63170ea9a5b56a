/*
 * Title screen that fills itself with the styled document built from the titlescrn properties,
 * using the panel's own font family and size as the base. Construction sets menu mode 5 and item
 * position 213. next sets menu mode 0, resets the first id and fires menu code 218.
 */
package solar5.panels;

import java.awt.BorderLayout;
import java.awt.Font;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;

public class TitleScreenPanel extends Solar5ProtoPanel {
	
	private static final boolean USE_STYLED_TEXT = true;
	
	private static final String SCREEN_NAME = "titlescrn";
	
	private final String resourcePath;

	public TitleScreenPanel(Solar5App Solar5App, Solar5DataIntegrity integrity) {
		super(SCREEN_NAME, Solar5App, integrity);
		resourcePath = getScreenString("resourcePath");
        integrity.setMenumode(5);
        Solar5App.setItemy(213);
        
		// The flag is a constant true, so the styled text pane is the panel's whole content and
		// the constructor returns here.
		if (USE_STYLED_TEXT) {
			setLayout(new BorderLayout());
			
			final Font font = getFont();

			StyledTitleDocument titleDocument = new StyledTitleDocument(SCREEN_NAME, font.getFamily(), font.getSize());
			add(new StyledTitlePanel(titleDocument), BorderLayout.CENTER);
			return;
		}
	}

    public boolean canClose() {
        Logger.debug.println(this, ".canClose");
        return true;
    }

 
    public boolean next() {
        Logger.debug.println(this, ".next");
        Solar5DataIntegrity di = getSDIRef();
        di.setMenumode(0);
        di.setIdnum0();
        doClick(218);
        
		Logger.debug.println(this, ".next: Returning true.");
        return true;
    } // close method next
}
