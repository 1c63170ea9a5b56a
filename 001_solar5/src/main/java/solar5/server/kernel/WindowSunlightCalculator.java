/*
 * Runs the window sun-and-shade calculation for one scheme and regroups the results by panel kind.
 * calculate points idnum0 at the scheme and has PanelSunShadeCalculator produce sunlight indexed
 * by month, hour and draggable kind. When that result is non-null it is written to a numbered log,
 * and each draggable kind's values are then moved into the panel-kind slot that WindowsModel3D
 * maps it to. Both arrays are stored on Solar5DataIntegrity. If shading is suppressed or any step
 * throws, the sunlit data is reset instead, and idnum0 is put back on both the success and the
 * failure path.
 */
package solar5.server.kernel;

import heed.utils.PanelSunShadeCalculator;

import java.io.PrintWriter;

import solar5.Logger;
import solar5.Solar5App;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;

final class WindowSunlightCalculator {
    private final static boolean SAVE_RESULTS_TO_HEED_OUT = true;
    private final static boolean USE_UNIQUE_LOG_FILES = true;

    // One slot per month
    private static float[][][] createCollectorSunlightArray() {
        // Month rows stay null until a move finds a non-null month to copy.
        return new float[12][][];
    }

    /**
     * Copies one value and zeroes its source, so a moved value remains only in the collector; a
     * second move into the same toIndex overwrites the value and does not add to it.
     */
    private static void moveSunlightValueFromAssemblyArrayToCollectorArray(final float[] fromArray, final int fromIndex, final float[] toArray, final int toIndex) {
        toArray[toIndex] = fromArray[fromIndex];
        fromArray[fromIndex] = 0; // clear original once moved
    }

    /**
     * Moves the fromIndex entry of each non-null hour row into the toIndex entry of the same hour,
     * creating the collector hour row on first use.
     */
    private static void moveSunlightValuesFromHourAssemblyArrayToHourCollectorArray(final float[][] fromArray, final int fromIndex, final float[][] toArray, final int toIndex) {
        for (final IndexedValue<float[]> it : IndexedValue.iterable(fromArray)) {
            if (it.getValue() != null) { // an hour (or month) without sun has no values
                final int i = it.getIndex();
                final float[] fromA = it.getValue();
                if (toArray[i] == null) {
                    toArray[i] = new float[4]; // IMPORTANT:  ASSUMES 4 KINDS!!!
                }
                final float[] toA = toArray[i];
                moveSunlightValueFromAssemblyArrayToCollectorArray(fromA, fromIndex, toA, toIndex);
            }
        }
    }

    /**
     * For each non-null month, creates a collector month with as many hour slots as the source and
     * then delegates; month and hour positions are kept and only the kind index changes.
     */
    private static void moveSunlightValuesFromMonthHourAssemblyArrayToMonthHourCollectorArray(final float[][][] fromArray, final int fromIndex, final float[][][] toArray, final int toIndex) {
        for (final IndexedValue<float[][]> it : IndexedValue.iterable(fromArray)) {
            if (it.getValue() != null) {
                final int i = it.getIndex();
                final float[][] fromA = it.getValue();
                if (toArray[i] == null) {
                    toArray[i] = new float[fromA.length][];
                }
                final float[][] toA = toArray[i];
                moveSunlightValuesFromHourAssemblyArrayToHourCollectorArray(fromA, fromIndex, toA, toIndex);
            }
        }
    }

    /**
     * Per-scheme file counters: slot colorSchemeID - 1 is read and then incremented, so scheme IDs
     * must lie in 1 to 9.
     */
    private final static int[] ITER_ARRAY = new int[9];

    private static void saveHourSunlightResultsForDebugging(final float[] aHour, final PrintWriter pw) {
        // Kinds are numbered from 1 and zero values are skipped, so entry 0 prints as Kind 1.
        int ix = 1;
        for (final float value : aHour) {
            if (value != 0) {
                pw.println("  Kind: " + ix + ", sunlight: " + String.format("%7.5f", value));
            }
            ix++;
        }
    }
    
    private static void saveMonthSunlightResultsForDebugging(final float[][] aMonth, final PrintWriter aPW) {
        int hourId = 0;
        for (final float[] aHour : aMonth) {
            // Index 0 is labelled 24, so a 24-slot month prints Hour 24, Hour 1, ..., Hour 23.
            aPW.println(" Hour " + (hourId == 0 ? 24 : hourId));
            if (aHour != null) {
                saveHourSunlightResultsForDebugging(aHour, aPW);
            }
            hourId++;
        }
    }

    private static void saveSunlightResultsForDebugging(final Solar5App anApp, final float[][][] sunlight, final int colorSchemeID) {
        final int cid = colorSchemeID - 1;
        final int fileID = ITER_ARRAY[cid];
        ITER_ARRAY[cid]++;
        // Example: the first two calls for scheme 3 write Sunlight_3-0.log and then
        // Sunlight_3-1.log.
        final String LOG_NAME = "Sunlight_" + colorSchemeID + "-" + fileID + ".log";
        try (final PrintWriter pw = anApp.createLogFile(LOG_NAME)) {
            pw.println("Scheme (1-9): " + colorSchemeID);
            int monthID = 1;
            for (final float[][] aMonth : sunlight) {
                pw.println("Month " + monthID);
                if (aMonth != null) {
                    saveMonthSunlightResultsForDebugging(aMonth, pw);
                }
                monthID++;
            }
        } catch (Exception unhandled) {
            Logger.severe(unhandled);
            // Rethrown unchecked; when called from calculate it reaches that method's catch block,
            // which resets the sunlit data.
            throw new RuntimeException(unhandled);
        }
    }

    static void calculate(final Solar5App anApp, final Solar5DataIntegrity aDataIntegrity) {
        if ((Solar5App.getNoShadingState() > 0)) {
            Logger.finer("WILL suppress calculateWindowSunlight for scheme: {0} (noShadingState: {1})", aDataIntegrity.getSchemeCalcIDFortran() - 1, Solar5App.getNoShadingState());
            aDataIntegrity.resetSunlitHM();
        } else {
            // idnum0 is switched to this scheme for the whole calculation; fixIdum0 keeps the old
            // value so both exit paths can put it back.
            final int calcIDFortran = aDataIntegrity.getSchemeCalcIDFortran() - 1;
            final int fixIdum0 = aDataIntegrity.getIdnum0();
            aDataIntegrity.setIdnum0(calcIDFortran);
            final WindowsModel3D windowsModel3D = new WindowsModel3D(aDataIntegrity);
            try {
                Logger.finer("WILL create PanelSunShadeCalculator for scheme: {0}", calcIDFortran);
                final PanelSunShadeCalculator psShadeCalc = new PanelSunShadeCalculator(anApp, aDataIntegrity, windowsModel3D);
                Logger.finer("DID create PanelSunShadeCalculator.");
                Logger.finer("WILL calculate window shading. idnum0=" + aDataIntegrity.getIdnum0() + " calcMode=" + aDataIntegrity.calcModeString());
                final float[][][] sunlight = psShadeCalc.sunlight();
                Logger.finer("DID calculate window shading. idnum0=" + aDataIntegrity.getIdnum0() + " calcMode=" + aDataIntegrity.calcModeString());
                if ((sunlight != null) && SAVE_RESULTS_TO_HEED_OUT) {
                    saveSunlightResultsForDebugging(anApp, sunlight, aDataIntegrity.getIdnum1());
                }

                final int DRAGGABLE_KIND_COUNT = windowsModel3D.draggableKindCount();
                final float[][][] sunlitCHM = createCollectorSunlightArray();
                // Example: if draggable kind 2 maps to panel kind 0, sunlight[m][h][2] moves to
                // sunlitCHM[m][h][0] and becomes 0 in sunlight; kinds mapped to -1 are left where
                // they are.
                for (int i = 0; i < DRAGGABLE_KIND_COUNT; i++) {
                    // Move each draggable kind's sunlight into the slot of its panel kind
                    final int kk = windowsModel3D.panelKindIndexForDraggableKindAt(i);
                    if (kk != -1) {
                        moveSunlightValuesFromMonthHourAssemblyArrayToMonthHourCollectorArray(sunlight, i, sunlitCHM, kk);
                    }
                }

                // Save the results
                Logger.finer("WILL setSunlitHM.");
                // Stored after the moves, so entries copied into sunlitCHM are already zero here;
                // only unmapped kinds keep their values.
                aDataIntegrity.setSunlitHM(sunlight);
                Logger.finer("DID setSunlitHM.");

                Logger.finer("WILL setSunlitCHM.");
                aDataIntegrity.setSunlitCHM(sunlitCHM);
                Logger.finer("DID setSunlitCHM.");

                // Restore the colorScheme
                aDataIntegrity.setIdnum0(fixIdum0);
            } catch (Exception unhandled) {
                Logger.severe(unhandled);
                Logger.warning("Unable to calculate sunlight with OpenGL, will revert to kernel mode.");
                aDataIntegrity.resetSunlitHM();
                // Restore the colorScheme
                aDataIntegrity.setIdnum0(fixIdum0);
            }
        }
        Logger.exiting();
    }
}
