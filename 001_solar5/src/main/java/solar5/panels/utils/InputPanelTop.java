/*
 * Title strip at the top of an input panel, built from an info model made of the panel name and a
 * data-integrity object. An icon panel on the left shows the panel name and scheme number and
 * name, and a header panel on the right shows project, building type and city. Both children are
 * created in the constructor but added, with borders, only in addNotify. Visibility is gated by a
 * displayable flag, and the setters pass through to the children or the model.
 */
package solar5.panels.utils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.border.BevelBorder;

/**
 * A class defining the title for a
 * left pane input panel.
 */
@SuppressWarnings("serial")
public class InputPanelTop extends EdisonBGPanel {
    private static final int[] daysInMonth = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private final HEEDPanelInfoModel model;

    private final HeaderPanel headerPanel;
    private final IconPanel iconPanel;
    private boolean displayable = true;
    /**
     * The requested visibility is kept apart from the displayable flag, so turning displayable
     * back on restores the visibility that was last asked for.
     */
    private boolean visibleIfDisplayable = true;

    public final void setDisplayable(boolean displayable) {
        this.displayable = displayable;
        // Reapplies the last requested visibility under the new flag: setVisible(true) and then
        // setDisplayable(false) hides the panel, and setDisplayable(true) shows it again.
        setVisible(visibleIfDisplayable);
    }

    public final boolean isDisplayable() {
        return super.isDisplayable();
    }

    public void setVisible(boolean aFlag) {
        visibleIfDisplayable = aFlag;
        super.setVisible(aFlag && displayable);

    }

    @Deprecated
    public String getPanelTitle() {
        return model.getPanelName();
    }

    @Deprecated
    public void setPanelTitle(String panelTitle) {
        model.setPanelName(panelTitle);
    }

    @Deprecated
    public String getSchemeTitle() {
        return iconPanel.getSchemeTitle();
    }

    @Deprecated
    public void setSchemeTitle(String schemeTitle, int schemeNo) {
        iconPanel.setSchemeTitle(schemeNo, schemeTitle);
    }

    @Deprecated
    public int getSchemeID() {
        return model.getSchemeID();
    }

    private InputPanelTop(HEEDPanelInfoModel model)
    {
        super(new GridBagLayout());
        this.model = model;

        headerPanel = new HeaderPanel(this.model.getProjectName(), this.model.getBuildingType(), this.model.getCityLocation());
        iconPanel = new IconPanel(this.model.getPanelName(), this.model.getSchemeID(), this.model.getSchemeName());
    }

    public void addNotify() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 10, 2, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(iconPanel, gbc);

        // Only the strut takes spare width, which pushes the header panel to the right edge.
        gbc.weightx = 1;
        add(Box.createHorizontalStrut(1), gbc);
        gbc.weightx = 0;

        gbc.anchor = GridBagConstraints.NORTHEAST;
        add(headerPanel, gbc);

        // On Mac OS the strip is opaque, with a static texture and a one-pixel bottom line;
        // elsewhere it gets a raised bevel around an etched border.
        if (MAC_OS) {
            setOpaque(true);
            setStaticTexture(true);
            setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, STATIC_BORDER_COLOR));
        } else {
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEtchedBorder()));
        }

        // Children and borders are set before super.addNotify so they are in place when the native
        // peer is created.
        super.addNotify();
    }

    public InputPanelTop(String panelName, Solar5DataIntegrity solar5DataIntegrity) {
        this(new HEEDPanelInfoModel(solar5DataIntegrity, panelName));
    }

    public void setProjectName(String projectName) {
        headerPanel.setProjectName(projectName);
    }

    public void setBuildingType(String buildingType, Color buildingTypeColor) {
        headerPanel.setBuildingType(buildingType);
        headerPanel.setBuildingTypeColor(buildingTypeColor);
    }
}
