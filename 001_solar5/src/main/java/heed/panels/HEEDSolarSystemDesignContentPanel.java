/*
 * Hosts one component design panel in a GridBagLayout, chosen by kind id: PV, water heater, or SHW
 * for any other id. Each content panel creates its own set of same-size delegates and passes it to
 * the inner panel. When the quantity at index 0 is not positive, number fields 1 to 5 start
 * disabled. On macOS, the delegates' preferred sizes are recomputed when the panel joins a
 * displayed hierarchy. WINDOWS_OS and MAC_OS are not declared here; they are inherited through
 * Solar5App.OperatingSystemQueryable.
 */
package heed.panels;

import heed.panels.utils.HEEDSameSizeDelegate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;

import solar5.Log;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5Button;

/**
 * HEEDSolarSystemDesignContentPanel Class
 */
public class HEEDSolarSystemDesignContentPanel extends JPanel implements Solar5App.OperatingSystemQueryable {

    /* class shared initialization */
    private static final long t0 = Solar5App.markTime("HEEDSolarSystemDesignContentPanel.<clinit>: STARTING");  //debug

    private S5Button button;
    /**
     * Fixed root that getCECPVRoot returns on Windows.
     */
    private static final String WINDOWS_CECPV_ROOT = "C:\\CECPV30\\";

    /* kind ids determine panel constructed for this usage instance */
    /** The id of the PVDesignPanel. */
    protected static final byte PV_PANEL_KIND_ID = 0;
    /** The id of the SHWDesignPanel. */
    protected static final byte SHW_PANEL_KIND_ID = PV_PANEL_KIND_ID + 1;
    /** The id of the WaterHeaterDesignPanel. */
    protected static final byte WHD_PANEL_KIND_ID = SHW_PANEL_KIND_ID + 1;

    /* Instance variables */
    private final HEEDSolarSystemComponentDesignPanel panel;
    /**
     * Kept so recomputeOSXPreferredSize can reach the same delegates the inner panel uses.
     */
    private final HEEDSameSizeDelegate[] delegates;

    /**
     * Returns the fixed Windows root on Windows and the application's data directory on any other
     * platform.
     */
    private static File getCECPVRoot(Solar5App solar5) {
        Log.finer("WINDOWS_OS: {0}", WINDOWS_OS);  //debug
        Log.finer("MAC_OS: {0}", MAC_OS);  //debug
        Log.finer("Solar5App.getOperatingSystem: {0}", Solar5App.getOperatingSystem());  //debug
        Log.finer("Solar5App.isWindowsOS(): {0}", Solar5App.isWindowsOS());  //debug
        Log.finer("Solar5App.isMacOS(): {0}", Solar5App.isMacOS());  //debug

        if (!WINDOWS_OS) {
            return solar5.getDataDirectory();
        } else if (WINDOWS_OS) {
            return new File(WINDOWS_CECPV_ROOT);
        } else {
            String errorMsg = "Unsupported Platform";
            throw new RuntimeException(errorMsg);
        }
    }

    /**
     * Only the PV case resolves the CEC PV root, so the platform lookup happens only for PV
     * panels. SHW_PANEL_KIND_ID and any unknown id both fall to the default case and get an SHW
     * panel.
     */
    private static final HEEDSolarSystemComponentDesignPanel createPanel(Solar5App solar5,
                                                                    Solar5DataIntegrity
                                                                        solar5DataIntegrity,
                                                                    int sQty,
                                                                    byte kindId,
                                                                    HEEDSameSizeDelegate[] delegates) {
        switch (kindId) {
        case PV_PANEL_KIND_ID:
            return new PVComponentDesignPanel(solar5DataIntegrity,
                                        sQty,
                                        delegates,
                                        getCECPVRoot(solar5));
        case WHD_PANEL_KIND_ID:
            return new WaterHeaterDesignPanel(solar5DataIntegrity,
                                        sQty,
                                        delegates);
        default:
            return new SHWComponentDesignPanel(solar5DataIntegrity,
                                        sQty,
                                        delegates);
        }
    }

    /**
     * A single child added with default GridBagConstraints sits at its preferred size, centered in
     * the available space.
     */
    private HEEDSolarSystemDesignContentPanel(HEEDSolarSystemComponentDesignPanel panel,
                                              HEEDSameSizeDelegate[] delegates) {
        super(new GridBagLayout());

        this.panel = panel;
        this.delegates = delegates;

        add(panel, new GridBagConstraints());
    }

    private HEEDSolarSystemDesignContentPanel(Solar5App solar5,
                                        Solar5DataIntegrity solar5DataIntegrity,
                                        int sQty,
                                        byte kindId,
                                        HEEDSameSizeDelegate[] delegates) {
        // createPanel runs before this constructor's body, so panel is assigned by the time the
        // check below runs.
        this(createPanel(solar5, solar5DataIntegrity, sQty, kindId, delegates), delegates);
        
        // Sets the initial state that the panel-count listener only applies on a change. For
        // example, a quantity of 0 at index 0 disables fields 1 to 5. setNumberFieldEnabled
        // ignores indexes past the last field and leaves the labels enabled.
        if(solar5DataIntegrity.getSQty(0) <= 0.0F) { 
            for(int i = 1; i <= 5; i++){
                panel.setNumberFieldEnabled(i, false);
            }
        }
    }

    /** Creates a design content panel. */
    public HEEDSolarSystemDesignContentPanel(Solar5App solar5,
                                       Solar5DataIntegrity solar5DataIntegrity,
                                       int sQty,
                                       byte kindId) {
        // Each content panel gets its own delegate array, so row widths are aligned only within
        // this panel.
        this(solar5, solar5DataIntegrity, sQty, kindId, HEEDSolarSystemComponentDesignPanel.createSameSizeDelegates());
    }

    /* Instance Methods */

    protected final void addInternalComponent(JComponent component) {
        // Goes through the inner panel so the component gets the shared row width.
        panel.addComponent(component);
    }

    public void recomputeOSXPreferredSize() {
        for (HEEDSameSizeDelegate hssd : delegates) {
            // Each delegate recomputes the preferred size it hands to its containers.
            hssd.recomputePreferredSize();
        }
    }

    /* Overrides JComponent methods */
    public void addNotify() {
        super.addNotify();

        // Runs after super.addNotify, so the components are attached when sizes are recomputed.
        if (MAC_OS) {
            /* Recompute Panel component preferred sizes for OS X. */
            recomputeOSXPreferredSize();
        }
    }
}
