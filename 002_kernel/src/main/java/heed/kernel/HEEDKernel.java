/*
 * Gives Java access to a native kernel library that the static initializer loads once. Each
 * native-backed accessor and runKernel return a fallback (null, 0, false or -1) when loading
 * failed, instead of raising a link error. Two flags guarded by the class lock track whether the
 * client or the kernel owns the files. Handing them over takes two steps: a will call and then a
 * did call, and each step takes effect only if the step before it happened. All notifications go
 * to one shared listener list, which delivers them on its own thread.
 */
package heed.kernel;

public class HEEDKernel {
    private static final KernelProgressListenerList kernelProgressListeners = new KernelProgressListenerList();
    private static final KernelProgress kernelProgress = new KernelProgress();

    /**
     * Together with filesBelongChanging this encodes three states: client owns (false,false),
     * kernel owns (true,false), and changing (either value, true). While changing, this flag still
     * names the side that owned the files before the hand-off began.
     */
    private static boolean filesBelongToKernel = false;
    private static boolean filesBelongChanging = false;

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Static initializer
    static {
        // Load failures are caught and logged rather than thrown, so the class still initializes
        // and isLibraryLoaded reports false.
        boolean loadedLibrary = false;
        try {
            // loadLibrary maps the name to the platform's file name (for example libHEEDKernel.so
            // on Linux) and searches java.library.path.
            System.loadLibrary("HEEDKernel");
            loadedLibrary = true;
        } catch (SecurityException securityException) {
            System.err.println(fullyQualifiedStaticInitializerMethodName() + ": SecurityException: " + securityException);
        } catch (UnsatisfiedLinkError unsatisifieldLinkError) {
            System.err.println(fullyQualifiedStaticInitializerMethodName() + ": UnsatisfiedLinkError: " + unsatisifieldLinkError);
        } catch (NullPointerException nullPointerException) {
            System.err.println(fullyQualifiedStaticInitializerMethodName() + ": NullPointerException: " + nullPointerException);
        }
        // libraryLoaded is declared further down without an initializer, so this assignment
        // stands. Adding an initializer to that declaration would run after this block and
        // overwrite the result.
        libraryLoaded = loadedLibrary;
    }

    private static final String fullyQualifiedMethodName(String methodName) {
        return HEEDKernel.class.getName() + "." + methodName;
    }

    private static final String fullyQualifiedStaticInitializerMethodName() {
        return fullyQualifiedMethodName(".<static initializer>");
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Native methods
    static native String getArchNameNative();
    static native int    getArchBitsNative();
    static native boolean isArchBigEndianNative();

    static native String getBuildStyleNative();
    static native String getBuildVersionNative();
    static native String getBuildDateTimeNative();

    static native int getReportingCallbackProgressStatesNative();

    /////
    //
    // Kernel Methods:
    static native int runKernelNative(String schemeDirectoryName, String utilityDirectoryName, String tmyDirectoryName, boolean traceKernelExecution, int interestingKernelProgressStates);

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // File management - tracks whether the files belong to the kernel or to the client,
    // and whether ownership is currently changing.


    /////
    //
    // Accessors

    public static synchronized boolean isFilesBelongToKernel() {
        // This and isFilesBelongToClient both return false during a hand-off, so they are not
        // complements of each other.
        return filesBelongToKernel && !filesBelongChanging;
    }
    public static synchronized boolean isFilesBelongToClient() {
        return !filesBelongToKernel && !filesBelongChanging;
    }

    public static synchronized boolean isFilesBelongChanging() {
        return filesBelongChanging;
    }

    /////
    //
    // Transitions into/out of 'Files belong to kernel' state

    public static void willStart() {
        progress(KernelProgress.WILL_START, 0, 0, 0, 0);
    }

    /**
     * Unlike the file transitions, the run, start and finish notifications are unconditional and
     * leave the ownership flags untouched.
     */
    public static void willRunKernel() {
        progress(KernelProgress.WILL_RUN_KERNEL, 0, 0, 0, 0);
    }

    /**
     * The check and the update happen under the class lock, but the notification is sent after
     * leaving it. In any state other than client-owned, the call does nothing and reports nothing.
     */
    public static void willTakeFiles() {
        int state = 0;
        synchronized (HEEDKernel.class) {
            if (!filesBelongChanging && !filesBelongToKernel) {
                filesBelongChanging = true;
                state = KernelProgress.WILL_TAKE_FILES;
            }
        }
        // Zero works as the no-change marker because no transition produces WILL_START, which also
        // equals 0.
        if (state != 0) progress(state, 0, 0, 0, 0);
    }

    /**
     * Succeeds only right after willTakeFiles: from client-owned, willTakeFiles gives
     * (false,true), then this gives (true,false) and reports DID_TAKE_FILES. A second call reports
     * nothing.
     */
    public static void didTakeFiles() {
        int state = 0;
        synchronized (HEEDKernel.class) {
            if (filesBelongChanging && !filesBelongToKernel) {
                filesBelongChanging = false;
                filesBelongToKernel = true;
                state = KernelProgress.DID_TAKE_FILES;
            }
        }
        if (state != 0) progress(state, 0, 0, 0, 0);
    }

    /**
     * Mirrors willTakeFiles, but starts only from kernel-owned and is silently ignored in any
     * other state.
     */
    public static void willReleaseFiles() {
        int state = 0;
        synchronized (HEEDKernel.class) {
            if (!filesBelongChanging && filesBelongToKernel) {
                filesBelongChanging = true;
                state = KernelProgress.WILL_RELEASE_FILES;
            }
        }
        if (state != 0) progress(state, 0, 0, 0, 0);
    }

    /**
     * Completes a release begun by willReleaseFiles and returns the files to the client; it is
     * ignored in any other state.
     */
    public static void didReleaseFiles() {
        int state = 0;
        synchronized (HEEDKernel.class) {
            if (filesBelongChanging && filesBelongToKernel) {
                filesBelongChanging = false;
                filesBelongToKernel = false;
                state = KernelProgress.DID_RELEASE_FILES;
            }
        }
        if (state != 0) progress(state, 0, 0, 0, 0);
    }

    public static void didRunKernel() {
        progress(KernelProgress.DID_RUN_KERNEL, 0, 0, 0, 0);
    }

    public static void didFinish() {
        progress(KernelProgress.DID_FINISH, 0, 0, 0, 0);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Kernel Progress
    //

    /////
    //
    // Client interface
    public static void progress(int progressState, int scheme, int month, int day, int hour) {
        // Delivery is asynchronous: this only queues the event on the listener list's executor and
        // returns at once. The notifications sent from this class pass 0 for scheme, month, day
        // and hour.
        kernelProgressListeners.kernelProgress(HEEDKernel.class, progressState, scheme, month, day, hour);
    }

    public static void addKernelProgressListener(KernelProgressListener kernelProgressListener) {
        kernelProgressListeners.addKernelProgressListener(kernelProgressListener);
    }

    public static void removeKernelProgressListener(KernelProgressListener kernelProgressListener) {
        kernelProgressListeners.removeKernelProgressListener(kernelProgressListener);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Property accessors
    //
    private static boolean libraryLoaded;

    public final static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public final static String getArchName() {
        // Each native-backed accessor checks libraryLoaded first, so callers must handle null, 0
        // or false rather than a link error.
        return isLibraryLoaded() ? getArchNameNative() : null;
    }

    public final static int getArchBits() {
        return isLibraryLoaded() ?getArchBitsNative() : 0;
    }

    public final static boolean isArchBigEndian() {
        return isLibraryLoaded() ?isArchBigEndianNative() : false;
    }

    public final static String getBuildStyle() {
        return isLibraryLoaded() ? getBuildStyleNative() : null;
    }

    public final static String getBuildVersion() {
        return isLibraryLoaded() ? getBuildVersionNative() : null;
    }

    public final static String getBuildDateTime() {
        return isLibraryLoaded() ? getBuildDateTimeNative() : null;
    }

    public final static int getReportingCallbackProgressStates() {
        return isLibraryLoaded() ? getReportingCallbackProgressStatesNative() : 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // HEED Kernel run() method:
    public final static int runKernel(String inputDirectoryName,
                                      String outputDirectoryName,
                                      String tmyDirectoryName,
                                      boolean traceKernelExecution,
                                      int interestingKernelProgressStates) {

        // Masking with CALLBACK_STATES keeps only bits 3 to 10, WILL_START_SCHEME through
        // DID_FINISH_SCHEME. For example, ALL_STATES (0x3FFF) becomes 0x7F8, which drops the
        // WILL_RUN_KERNEL and DID_RUN_KERNEL bits. Without the library this returns -1 and sends
        // no notification.
        return isLibraryLoaded() ?
                runKernelWithNotify(inputDirectoryName,
                        outputDirectoryName,
                        tmyDirectoryName,
                        traceKernelExecution,
                        interestingKernelProgressStates & KernelProgress.CALLBACK_STATES) :
                -1;
    }

    /////
    //
    // Blocking call:
    // - call native method
    // - notify willRunKernel()/didRunKernel()
    private static final int runKernelWithNotify(String schemeDirectoryName, String outputDirectoryName,
                                                 String tmyDirectoryName,
                                                 boolean traceKernelExecution,
                                                 int interestingKernelProgressStates) {
        int kernelResult;

        // Sent before the try so that the finally block pairs each WILL_RUN_KERNEL with exactly
        // one DID_RUN_KERNEL, even when the native call fails.
        willRunKernel();
        try {
            System.err.format("HEEDKernel,runKernelWithNotify: WILL runKernelNative(schemeDir: %s, utilDir: %s, tmyDir: %s, traceFlag: %s)\n",
                    schemeDirectoryName, outputDirectoryName, tmyDirectoryName, (traceKernelExecution ? "T" : "F"));
            kernelResult = runKernelNative(schemeDirectoryName,
                    outputDirectoryName, tmyDirectoryName, traceKernelExecution, interestingKernelProgressStates);
            System.err.println("HEEDKernel.runKernelWithNotify: DID runKernelNative");
        } catch (Exception kernelRunException) {
            System.err.println(HEEDKernel.class.getName() + ".run: HEEDKernel.run(schemeDir: " + schemeDirectoryName +
                    ", utilDir: " + outputDirectoryName + ", tmyDir: " + tmyDirectoryName +
                    ", traceFlag: " + traceKernelExecution +
                    ", interestingCallbackProgressStates: 0x" + Integer.toHexString(interestingKernelProgressStates) +
                    ") threw Exception: " + kernelRunException + ", message: " + kernelRunException.getMessage());
            // -1 is also what runKernel returns when the library is missing, so the result alone
            // cannot tell these two failures apart.
            kernelResult = -1;
        } finally {
            didRunKernel();
        }
        return kernelResult;
    }
}
