/*
 * Runs the phased recalculation on one background thread. doStuff claims a class-wide busy flag,
 * waiting up to a minute, then resets the step state and submits a worker. The worker calls
 * phasedRecalcInProgress for as long as it returns true, and each pass reloads the data first.
 * Calc modes 243 and 246 step the base-case sequence in calculateBasecase; other modes reload once
 * and then recalculate. A run ends by throwing WayOutException with a panel id, which the worker
 * passes to Solar5App.menuClick. Its finally block clears busy and wakes any waiting callers.
 */
package solar5.panels;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;
import solar5.utils.S5ThreadFactory;

final class WaitPanelToolkit {
    private static final String PHASED_RECALC_GROUP_NAME = "Phased-Recalc";
    private static final ThreadGroup PHASED_RECALC_GROUP = new ThreadGroup(PHASED_RECALC_GROUP_NAME);
    private static final ThreadFactory PHASED_RECALC_FACTORY = new S5ThreadFactory(PHASED_RECALC_GROUP);
    /**
     * One worker thread, so queued runs execute in submission order, never in parallel.
     */
    private static final ExecutorService PHASED_RECALC_EXECUTOR = Executors.newSingleThreadExecutor(PHASED_RECALC_FACTORY);

    /**
     * Written only while holding the class monitor; isBusy reads it without the lock.
     */
    private static boolean busy = false;

    static final boolean isBusy() {
        return busy;
    }

    /**
     * Fixed order: wait cursor, sync data, rebuild zone accumulator and surface area, sync again,
     * run the kernel, set utility and HVAC titles, restore the cursor, post results, clear calc
     * mode and reset idnum2. id is only logged.
     */
    final void recalculate (int id) {
        Logger.entering("id: {0}", id);
        solar5App.pushWaitCursor();
        sdi.setData();
        sdi.forceRebuildZoneInfoAccumulator();
        sdi.recalculateSurfaceArea(true);
        sdi.setData();
        Solar5Panel.runKernel (
                                        solar5App.getServer(),
                                        sdi,
                                        false);
        solar5App.setSCEorSMUDorSDGE();
        solar5App.setHVACTitle();
        solar5App.popWaitCursor();
        sdi.postCalculationResults();
        sdi.setCalcnone();
        sdi.setIdnum2(0);  // do report reset
    }

    /**
     * Step counter for both sequences, per instance. The static fields below are shared by every
     * instance: pass idnum0=0 saves project values into them and pass idnum0=1 restores them.
     */
    private int state;
    private static float const_or_remodel;
    private static float house_type;
    private static float garage;
    private static float condo_type;
    private static float zip;
    private static float square_feet_house;
    private static float number_of_floors;
    private static float roof_type;
    private static float latitude;
    private static float rntype;
    private static float m_common_walls;
    private static float m_common_floors;
    private static int m_nMulti;
    private String project_title;
    private String city_name;
    private String climateFileName;
    private int idnum0;
    private int idnum1;

    private final Solar5App solar5App;
    private final Solar5DataIntegrity sdi;

    /**
     * Even states set a stratfield, odd states run a kernel pass. Starting at 0: state 0 sets
     * stratfield 0 and goes to 1. State 1 (idnum0 0) saves values, recalculates and goes to 2.
     * State 2 sets stratfield 1 and goes to 3. State 3 (idnum0 1) restores values, recalculates
     * and leaves for panel 264.
     */
    private void calculateBasecase (int calcMode) throws WayOutException {
        Logger.entering("calcMode: {0}", calcMode);
        sdi.debugPause("calculateBasecase() state = " + state);
        switch (state) {
            case 0:
            case 2:
            case 4:
                // e.g. state 2 gives idnum1 2, so stratfield index 1 is set to the calc mode.
                idnum1 = state/2 + 1;
                sdi.setStratfield(idnum1-1,1,calcMode);
                break;
            case 1:
            case 3:
            case 5:
                idnum0 = state/2;
                sdi.setIdnum0(idnum0);
                Logger.finer("idnum0={0},zip={1},const_or_remodel={2}",idnum0,zip,const_or_remodel);
                Logger.finer("house_type={0},square_feet_house={1}",house_type,square_feet_house);
                switch (idnum0) {
                    case 0:                   
			sdi.setCalctitle24B();
    			sdi.setHEEDOrSBEED();

                        // Save the current values; the next pass restores them
                        // after the first kernel run.
                        zip = sdi.getZipcode();
                        const_or_remodel = sdi.getConstructiontype();
                        m_nMulti = sdi.getNMulti();
                        house_type = sdi.getHousetype();
                        garage = sdi.getGarage();
                        condo_type = sdi.getCondotype();
                        square_feet_house = sdi.getAreat();
                        number_of_floors = sdi.getFloors();
                        roof_type = sdi.getRoofTypeBaseCase();
                        latitude = sdi.getSlat();
                        rntype = sdi.getRntype();
                        project_title = sdi.getIdproj();
                        city_name = sdi.getName();
                        m_common_walls = sdi.getCommonWallsType();
                        m_common_floors = sdi.getCommonFloorsType();
                        climateFileName = sdi.getClimatefilename();

                        // The saved values stay in the fields above; only the items array is
                        // cleared before the first kernel run.
                        sdi.clearItemsArray();
                        break;
                    case 1:
                    	sdi.setCalcenergyefficient();
			sdi.setHEEDOrSBEED();
                        sdi.setZipcode(zip);
                        sdi.setConstructiontype(const_or_remodel);
                        // The restored construction type is also written to lstskm slot 1,
                        // truncated to int.
                        sdi.setLstskm (1, (int) const_or_remodel);
                        sdi.setNMulti(m_nMulti);
                        sdi.setHousetype(house_type);
                        sdi.setGarage(garage);
                        sdi.setCondotype(condo_type);
                        sdi.setAreatAbsolute(square_feet_house);
                        sdi.setFloorsAbsolute(number_of_floors);
                        sdi.setRoofTypeBaseCase((int)roof_type);
                        sdi.setSlat(latitude);
                        sdi.setRntype(rntype);
                        sdi.setCommonWallsType(m_common_walls);
                        sdi.setCommonFloorsType(m_common_floors);
                        sdi.setIdproj(project_title);
                        sdi.setName(city_name);
                        sdi.setClimatefilename(climateFileName);
                        sdi.setIdnum2(1);  // do report reset
                        sdi.clearItemsArray();
                        break;
                    default:
                        sdi.setCalcbasic();
                        // For later passes the strata of the previous pass are copied forward, and
                        // the project title and city are restored.
                        float[] strata=sdi.getStrat(idnum0-1);
                        sdi.setStrat(idnum0,strata);
                        sdi.setIdproj(project_title);
                        sdi.setName(city_name);
                        break;
                }
                Logger.finer("idnum0="+idnum0+",zip="+zip);
                // Only passes 0 and 1 rebuild the 3D model before the run and reset floorplan and
                // window positions after it.
                if (idnum0 < 2) sdi.rebuildBuildingModel3D();
                recalculate (0);

                if (idnum0 < 2) {
                    sdi.setIdnum0(idnum0);
                    sdi.setInitialFloorplan();
                    sdi.resetWindowDataPositions(0);
                    sdi.setData();
                }
		sdi.setCalctitle24B();
                // From pass 1 on, the sequence ends: calc mode is cleared and menuClick(264)
                // throws, ending the worker loop.
                if (idnum0 >= 1) {
                    sdi.setCalcnone();
                    menuClick(264);
                    state = 0;
                    return; // instead of usual state++, unconventional.
                }
                break;
            default:
                break;
        }
        state++;
   }

    /**
     * Returns true to request another pass. Calc mode 0 in state 0 leaves for panel 201. Modes 243
     * and 246 take one base-case step. Other modes reload in state 0, then in state 1 recalculate,
     * close floating panels and jump to the panel Solar5App gives, or to 264 when it returns 0.
     */
    private boolean phasedRecalcInProgress () throws WayOutException {
        Logger.entering();
        boolean reRun = false;

        Logger.finer("wait:10");

        Logger.finer("Will sdi.reload.");
        sdi.reload();
        Logger.finer("Did sdi.reload.");

        int calcMode = Solar5App.getCalc();
        Logger.finer("<IN> calcMode={0} state = {1} sdi.getIdnum0()={2}",
                     calcMode, state, sdi.getIdnum0());
        if ((calcMode == 0) && (state == 0)) {
            menuClick(201);
        } else switch (calcMode) {
            case 243:
            case 246:
                calculateBasecase (calcMode);
                reRun=true;
                break;
            default:
                idnum1 = sdi.getIdnum0() + 1;
                
                Logger.finer("idnum1 is : {0}} state is {1}", idnum1, state);
                
                Logger.finer("calcMode = {0}, idnum = {1}", calcMode, idnum1);
                switch (state) {
                    case 0:
                        sdi.reload();
                        state++;
                        reRun=true;
                        break;
                    case 1:
                        recalculate(1);

                        // pop out of any remaining alternative floating panels
                        for (int temp = solar5App.popCurrent();
                                temp == 204;
                                temp = solar5App.popPanel()) {
                        }
                        
                        state = 0;
                        
                        int worker = solar5App.getCalcAndReturnPanelValue();
                        
                        if (worker == 0) {
                            menuClick(264);
                        } else {
                            menuClick (worker);
                        }
                        break;
                    default:
                        Logger.finer("WaitPanel:phasedRecalcInProgress:Uknown state");
                        break;
                } 
        }
        Logger.exiting(reRun);
        return reRun;
    }

    /**
     * Throwing unwinds calculateBasecase and phasedRecalcInProgress to the worker's catch, so
     * navigation happens after the loop, and the finally still clears busy.
     */
    private void menuClick (int id) throws WayOutException {
        throw new WayOutException (id);
    }
    
    /**
     * True only while the worker runs.
     */
    private boolean m_isCalculating = false;
    
    public final boolean isCalculating () {
        return this.m_isCalculating;
    }
    
    /**
     * wait(60000) releases the class monitor while it waits. The loop ends when busy is cleared or
     * the one-minute deadline passes. If busy is still set, it logs and returns without queuing a
     * run.
     */
    public final void doStuff () {
        Runnable worker = new Runnable () {
            public final void run () {
                Logger.entering("Will run kernel...");
                try {
                    WaitPanelToolkit.this.m_isCalculating = true;
                    while(phasedRecalcInProgress())
                        ;
                } catch (WayOutException woe) {
                    // Need to pass to menuClick the way out code.
                    WaitPanelToolkit.this.solar5App.menuClick(woe.getWayOut());
                } finally {
                    WaitPanelToolkit.this.m_isCalculating = false;
                    synchronized(WaitPanelToolkit.class) {
                            Logger.finer("Did run kernel...");
                        busy = false;
                        WaitPanelToolkit.class.notifyAll();
                    }
                }
            }
        };

        // Only one calculation may run at a time; wait up to a minute for a
        // running one to finish.
        final long waitTimeMillis = 60 * 1000L;
        long deadlockTime = System.currentTimeMillis() + waitTimeMillis;
        
        synchronized (WaitPanelToolkit.class) {
            try {
                for (; busy && System.currentTimeMillis() < deadlockTime; ) {
                    Logger.finer("Will wait (for kernel) on " + WaitPanelToolkit.class);
                    WaitPanelToolkit.class.wait(waitTimeMillis);
                    Logger.finer("Did wait (for kernel) on " + WaitPanelToolkit.class);
                }
                if (busy) {
                    Logger.severe("WaitPanelToolkit kernel locked by another thread.");
                    return;
                }
                busy = true;
            } catch (InterruptedException ie) {
                Logger.throwing(ie);
                Thread.currentThread().interrupt();
            }
        }
        // State is reset before submission, so each run starts at step 0.
        state = 0;
        PHASED_RECALC_EXECUTOR.execute(worker);
    }
    
    WaitPanelToolkit (final Solar5App solar5App, final Solar5DataIntegrity sdi) {
        this.solar5App = solar5App;
        this.sdi = sdi;
    }
}
