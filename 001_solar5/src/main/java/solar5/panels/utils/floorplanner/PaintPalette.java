/*
 * Builds a horizontal palette of paint buttons for the floor planner and tracks which
 * BuildingCellGridRangeFiller the user last picked. Each button is a field created once, and the
 * arrays group those buttons into per-floor and roof sets. setButtonSet swaps which set the
 * ButtonSetPanel shows, selects that set's default button and adopts its filler. Clicking any
 * button replaces the current filler through one shared listener, and the non-zone and open
 * buttons also show warnings. The enabled flag and the scheme's read-only flag together decide
 * whether the panel's buttons are usable and what tooltip the palette and its buttons show.
 */
package solar5.panels.utils.floorplanner;

import heed.utils.HEEDToolTipManagerState;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import solar5.Properties;
import solar5.Solar5App;
import solar5.model.buildingModel3D.BuildingCellGridRangeFiller;
import solar5.panels.utils.Solar5DataIntegrity;

public class PaintPalette extends Box {

    /**
     * Negative so the tooltip sits above the palette, with its bottom edge 8 pixels over the
     * palette's top edge.
     */
    private static final int TOOL_TIP_VERTICAL_OFFSET = -8;
    /**
     * Tooltip font size multiplier; a 12-point font becomes 14.4 points.
     */
    private static final float TOOL_TIP_FONT_SCALE = 1.2f;

    /**
     * Looks up a localized label or message by key in the FloorPlanner group of screen strings;
     * the buttons get their captions through it too.
     */
    static String getFloorPlannerScreenString(String key) { return Properties.getScreenString("FloorPlanner", key); }
    /**
     * Enlarges the tooltip's current font by TOOL_TIP_FONT_SCALE. It is applied both to shown
     * tooltips and to the one built only for measuring, so the measured size and the shown size
     * agree.
     */
    static final void setupToolTip(JToolTip toolTip) {
        Font font = toolTip.getFont();
        toolTip.setFont(font.deriveFont(font.getSize() * TOOL_TIP_FONT_SCALE));
    }
    /**
     * Centres the tooltip over a component of the given width and lifts it above the top edge: for
     * width 300 and a 100x20 tooltip this gives (100, -28). A tooltip wider than the component
     * gets a negative x and overhangs both sides equally.
     */
    static final Point locateToolTipWithPreferredSizeInWidth(Dimension toolTipPreferredSize, int width) {
        return new Point((width - toolTipPreferredSize.width) / 2, TOOL_TIP_VERTICAL_OFFSET - toolTipPreferredSize.height);
    }

    // Screen string identifiers for use locally:

    private static final String OPEN_BUTTON_MESSAGE = "OpenButtonMessage";
    private static final String OPEN_BUTTON_TITLE = "OpenButtonTitle";
    private static final String ROOF_EDITING_DISABLED_MESSAGE = "RoofEditingDisabledMessage";

    // "Button set" buttons (screen string ids):  

    private static final String ERASE = "Erase";
    private static final String BUILDING = "Building";
    private static final String OPEN = "Open";
    private static final String NON_ZONE = "NonZone";
    private static final String PORCH = "Porch";
    private static final String BALCONY = "Balcony";
    private static final String UNDER_EAVES = "UnderEaves";
    private static final String GARAGE = "Garage";
    private static final String NEIGHBOR = "Neighbor";
    private static final String PAVING = "Paving";
    private static final String TREES = "Trees";
    private static final String LIGHT_WELL = "LightWell";

    private static final String AUTO_ROOF = "Automatic";
    private static final String FLAT_ROOF = "Flat";
    private static final String HIP_ROOF = "Hip";
    private static final String LR_GABLE_ROOF = "Gable-";
    private static final String FB_GABLE_ROOF = "Gable|";
    private static final String RIGHT_SHED = "RightShed";
    private static final String BACK_SHED = "BackShed";
    private static final String LEFT_SHED = "LeftShed";
    private static final String FRONT_SHED = "FrontShed";

    // Button ids:  

    public static final int ERASE_BUTTON_ID = 0;
    /**
     * Each id is handed to its button as the action command in the constructor calls below.
     */
    public static final int BUILDING_BUTTON_ID = 1;
    public static final int OPEN_BUTTON_ID = 2;
    public static final int NON_ZONE_BUTTON_ID = 3;
    public static final int PORCH_BUTTON_ID = 4;
    public static final int BALCONY_BUTTON_ID = 5;
    public static final int UNDER_EAVES_BUTTON_ID = 6;
    public static final int GARAGE_BUTTON_ID = 7;
    public static final int NEIGHBOR_BUTTON_ID = 8;
    public static final int PAVING_BUTTON_ID = 9;
    public static final int TREES_BUTTON_ID = 10;

    /**
     * Roof ids continue on from the floor ids, so no two buttons share an action command.
     */
    public static final int FLAT_ROOF_BUTTON_ID = 11;
    public static final int AUTO_ROOF_BUTTON_ID = 12;
    public static final int HIP_ROOF_BUTTON_ID = 13;
    public static final int LR_GABLE_ROOF_BUTTON_ID = 14;
    public static final int FB_GABLE_ROOF_BUTTON_ID = 15;
    public static final int FRONT_SHED_BUTTON_ID = 16;
    public static final int BACK_SHED_BUTTON_ID = 17;
    public static final int LEFT_SHED_BUTTON_ID = 18;
    public static final int RIGHT_SHED_BUTTON_ID = 19;
    public static final int LIGHT_WELL_BUTTON_ID = 20;

    // Button set ids:

    public static final int BASEMENT_BUTTON_SET_ID = 0;
    /**
     * Each set id indexes both buttonSets and defaultButtons; for example ROOF_BUTTON_SET_ID 4
     * picks roofSet, with hipRoof as its default.
     */
    public static final int GROUND_FLOOR_WITH_BASEMENT_BUTTON_SET_ID = 1;
    public static final int GROUND_FLOOR_WITHOUT_BASEMENT_BUTTON_SET_ID = 2;
    public static final int UPPER_FLOOR_BUTTON_SET_ID = 3;
    public static final int ROOF_BUTTON_SET_ID = 4;

    // Essential instance fields:

    private final Dimension sharedSize = new Dimension();

    /**
     * Every button gets the same Dimension instance. Each button object is reused in every set
     * that lists it, so a listener added to it stays in effect whichever set is showing.
     */
    private final PaintPaletteButton erase = new PaintPaletteButton(ERASE, ERASE_BUTTON_ID, sharedSize, Fillers.eraseFiller);
    private final PaintPaletteButton building = new PaintPaletteButton(BUILDING, BUILDING_BUTTON_ID, sharedSize, Fillers.buildingFiller);
    private final PaintPaletteButton open = new PaintPaletteButton(OPEN, OPEN_BUTTON_ID, sharedSize, Fillers.openFiller);
    private final PaintPaletteButton nonZone = new PaintPaletteButton(NON_ZONE, NON_ZONE_BUTTON_ID, sharedSize, Fillers.nonZoneFiller);
    private final PaintPaletteButton porch = new PaintPaletteButton(PORCH, PORCH_BUTTON_ID, sharedSize, Fillers.porchFiller);
    private final PaintPaletteButton balcony = new PaintPaletteButton(BALCONY, BALCONY_BUTTON_ID, sharedSize, Fillers.balconyFiller);
    private final PaintPaletteButton underEaves = new PaintPaletteButton(UNDER_EAVES, UNDER_EAVES_BUTTON_ID, sharedSize, Fillers.underEavesFiller);
    private final PaintPaletteButton garage = new PaintPaletteButton(GARAGE, GARAGE_BUTTON_ID, sharedSize, Fillers.garageFiller);
    private final PaintPaletteButton neighbor = new PaintPaletteButton(NEIGHBOR, NEIGHBOR_BUTTON_ID, sharedSize, Fillers.neighborFiller);
    private final PaintPaletteButton paving = new PaintPaletteButton(PAVING, PAVING_BUTTON_ID, sharedSize, Fillers.pavingFiller);
    private final PaintPaletteButton trees = new PaintPaletteButton(TREES, TREES_BUTTON_ID, sharedSize, Fillers.treesFiller);
    private final PaintPaletteButton lightWell = new PaintPaletteButton(LIGHT_WELL, LIGHT_WELL_BUTTON_ID, sharedSize, Fillers.lightWellFiller);
    private final PaintPaletteButton flatRoof = new PaintPaletteButton(FLAT_ROOF, FLAT_ROOF_BUTTON_ID, sharedSize, Fillers.flatRoofFiller);
    private final PaintPaletteButton hipRoof = new PaintPaletteButton(HIP_ROOF, HIP_ROOF_BUTTON_ID, sharedSize, Fillers.hipRoofFiller);
    private final PaintPaletteButton lrGableRoof = new PaintPaletteButton(LR_GABLE_ROOF, LR_GABLE_ROOF_BUTTON_ID, sharedSize, Fillers.lrGableRoofFiller);
    private final PaintPaletteButton fbGableRoof = new PaintPaletteButton(FB_GABLE_ROOF, FB_GABLE_ROOF_BUTTON_ID, sharedSize, Fillers.fbGableRoofFiller);
    private final PaintPaletteButton frontShed = new PaintPaletteButton(FRONT_SHED, FRONT_SHED_BUTTON_ID, sharedSize, Fillers.frontShedFiller);
    private final PaintPaletteButton backShed = new PaintPaletteButton(BACK_SHED, BACK_SHED_BUTTON_ID, sharedSize, Fillers.backShedFiller);
    private final PaintPaletteButton leftShed = new PaintPaletteButton(LEFT_SHED, LEFT_SHED_BUTTON_ID, sharedSize, Fillers.leftShedFiller);
    private final PaintPaletteButton rightShed = new PaintPaletteButton(RIGHT_SHED, RIGHT_SHED_BUTTON_ID, sharedSize, Fillers.rightShedFiller);

    // The buttonSets and defaultButtons arrays must be kept to agree with the *_BUTTON_SET_ID 
    // constants.

    private final PaintPaletteButton[] basementSet = {

            erase, building, nonZone, lightWell};

    private final PaintPaletteButton[] groundFloorSet = {

            erase, building, nonZone, porch, garage, paving, neighbor, trees};

    private final PaintPaletteButton[] groundFloorWithBasementSet = {

        erase, building, open, nonZone, porch, underEaves, garage, paving, trees, neighbor};

    private final PaintPaletteButton[] groundFloorWithoutBasementSet = {

            erase, building, nonZone, porch, underEaves, garage, paving, trees, neighbor};

    private final PaintPaletteButton[] upperFloorSet = {

        erase, building, open, nonZone, balcony, underEaves, trees, neighbor};

    private final PaintPaletteButton[] roofSet = {

        hipRoof, flatRoof, lrGableRoof, fbGableRoof, rightShed, backShed, leftShed, frontShed};

    /**
     * An entry's position must match its set id constant: index 0 is basementSet and index 4 is
     * roofSet.
     */
    private final PaintPaletteButton[][] buttonSets = {

        basementSet,
        groundFloorWithBasementSet,
        groundFloorWithoutBasementSet,
        upperFloorSet,
        roofSet};

    /**
     * Parallel to buttonSets, holding the button selected when that set is shown. All five entries
     * are non-null, so the private setButtonSet enables the palette for each of these ids.
     */
    private final PaintPaletteButton[] defaultButtons = {

        building, building, building, building, hipRoof};

// Nonessential instance fields:
    private final HEEDToolTipManagerState toolTipManagerState = new HEEDToolTipManagerState();

// Other instance fields:
    private final Solar5DataIntegrity sdi;

    /**
     * Shows whichever button set is current; this class pushes the enabled state to it explicitly.
     */
    private final ButtonSetPanel buttonSetPanel;

    private final ActionListener nonZoneActionListener;
    private final ActionListener openActionListener;
    private final MouseListener toolTipMouseListener;
    /**
     * Filler of the most recently clicked or defaulted button; it is null after a set whose
     * default button is null.
     */
    private BuildingCellGridRangeFiller buildingCellGridRangeFiller;
    private Dimension toolTipPreferredSize;

    /**
     * Set on the first press of the open button, so its message appears once per palette.
     */
    private boolean didShowOpenMessage;

    /**
     * Returns null for a read-only scheme, so no tooltip appears there, and the
     * roof-editing-disabled message otherwise.
     */
    private final String getEditingDisabledMessage() {
        return sdi.isReadOnlyScheme() ? null : getFloorPlannerScreenString(ROOF_EDITING_DISABLED_MESSAGE);
    }

    /**
     * Enables the palette only when a default button exists and adopts that button's filler; with
     * a null default the filler becomes null.
     */
    private final void setButtonSet(PaintPaletteButton[] buttonSet, PaintPaletteButton defaultButton) {
        buttonSetPanel.setButtonSet(buttonSet, defaultButton);
        final boolean enabled = defaultButton != null;
        setEnabled(enabled);
        buildingCellGridRangeFiller = enabled ? defaultButton.getBuildingCellGridRangeFiller() : null;
    }

    /**
     * The final setEnabled overrides the true set inside the private overload. Passing false after
     * that true triggers the change-driven refresh in setEnabled. Ids outside 0 to 4 throw
     * ArrayIndexOutOfBoundsException.
     */
    public final void setButtonSet(int buttonSetId, boolean isEditingEnabled) {
        setButtonSet(buttonSets[buttonSetId], defaultButtons[buttonSetId]);
        setEnabled(isEditingEnabled);
    }

    /**
     * Returns the {@link BuildingCellGridRangeFiller} of the most recently selected button.
     * 
     * @return The {@code BuildingCellGridRangeFiller}
     */
    public BuildingCellGridRangeFiller buildingCellGridRangeFiller() {
        return buildingCellGridRangeFiller;
    }

    public void addTreesButtonActionListener(ActionListener actionListener) {
        trees.addActionListener(actionListener);
    }

    public void removeTreesButtonActionListener(ActionListener actionListener) {
        trees.removeActionListener(actionListener);
    }

    public void addNeighborButtonActionListener(ActionListener actionListener) {
        neighbor.addActionListener(actionListener);
    }

    public void removeNeighborButtonActionListener(ActionListener actionListener) {
        neighbor.removeActionListener(actionListener);
    }

    /**
     * initialButtonSetId must be one of the set id constants; it picks both the first set shown
     * and the starting filler.
     */
    public PaintPalette(final Solar5App solar5App, final Solar5DataIntegrity sdi, int initialButtonSetId) {
        super(BoxLayout.LINE_AXIS);
        this.sdi = sdi;
        // Passed to the ButtonSetPanel along with the buttons. When it fires, the current filler
        // becomes the source button's filler, so the event source must be a PaintPaletteButton.
        final ActionListener fillerUpdater = new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                buildingCellGridRangeFiller = ((PaintPaletteButton)e.getSource()).getBuildingCellGridRangeFiller();
            }
        };
        // While the pointer is over the palette, tooltip state is made persistent, and outside the
        // Mac look and feel tooltips switch to heavyweight popups. Leaving the palette resets that
        // state.
        this.toolTipMouseListener = new MouseAdapter() {
            @Override
            public final void mouseEntered(MouseEvent e) {
                toolTipManagerState.makePersistent();
                if (!Solar5App.MAC_OS_X_LAF)
                    ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
            }
            @Override
            public final void mouseExited(MouseEvent e) {
                toolTipManagerState.reset();
            }
        };
        final PaintPaletteButton defaultButton = defaultButtons[initialButtonSetId];
        this.buttonSetPanel = new ButtonSetPanel(fillerUpdater, toolTipMouseListener, buttonSets[initialButtonSetId], 
                                                    defaultButton);
        // Starts from the default button's filler, so painting works before any click.
        this.buildingCellGridRangeFiller = defaultButton.getBuildingCellGridRangeFiller();
        // Shows warning 145 through sdi each time the non-zone button is pressed.
        this.nonZoneActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sdi.displayWarning(145);
            }
        };
        // Shows the Open button message only the first time the button is pressed.
        this.openActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!didShowOpenMessage) {
                    final String warning = getFloorPlannerScreenString(OPEN_BUTTON_MESSAGE);
                    final String title = getFloorPlannerScreenString(OPEN_BUTTON_TITLE);
                    solar5App.showWarningMessageDialog(warning, title);
                    didShowOpenMessage = true;
                }
            }
        };
        nonZone.addActionListener(nonZoneActionListener);
        open.addActionListener(openActionListener);
        addMouseListener(toolTipMouseListener);
        // Synced directly here because setEnabled only pushes state to the panel when the enabled
        // flag changes, and this constructor does not call it.
        buttonSetPanel.setEnabled(isEditingEnabled());
        // Glue on both sides centres the button panel along the line axis.
        add(createHorizontalGlue());
        add(buttonSetPanel);
        add(createHorizontalGlue());
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        // Detaches the listeners this class added to the shared buttons and to itself, then resets
        // tooltip state in case the pointer was still over the palette.
        nonZone.removeActionListener(nonZoneActionListener);
        open.removeActionListener(openActionListener);
        removeMouseListener(toolTipMouseListener);
        toolTipManagerState.reset();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Old and new states are compared so the panel and tooltip refresh only on a real change.
        final boolean wasEnabled = isEnabled();
        super.setEnabled(enabled);
        if (wasEnabled != enabled) {
            final boolean isEditingEnabled = isEditingEnabled();
            buttonSetPanel.setEnabled(isEditingEnabled);
            // A tooltip appears only when the palette is disabled on a writable scheme. When
            // editing is enabled, or the scheme is read-only, the text is null and no tooltip
            // shows.
            setToolTipText(isEditingEnabled ? null : getEditingDisabledMessage());
        }
    }

    public boolean isEditingEnabled() {
        // A read-only scheme disables editing even while the palette itself is enabled.
        return isEnabled() && !sdi.isReadOnlyScheme();
    }

    @Override
    public JToolTip createToolTip() {
        final JToolTip toolTip = super.createToolTip();
        setupToolTip(toolTip);
        return toolTip;
    }

    @Override
    public Point getToolTipLocation(MouseEvent event) {
        // Builds a throwaway tooltip with the same enlarged font and the current text just to
        // measure its preferred size, then centres it over the palette.
        final JToolTip toolTip = createToolTip();
        toolTip.setTipText(getToolTipText());
        final Dimension prefSiz = toolTip.getPreferredSize();
        return locateToolTipWithPreferredSizeInWidth(prefSiz, getWidth());
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        // Copies the same text to the buttons, so hovering over them shows the palette's message
        // too.
        buttonSetPanel.setButtonToolTipText(text);
    }

    @Override
    protected String paramString() {
        return super.paramString() + ",buttonSetPanel=" + buttonSetPanel;
    }
}
