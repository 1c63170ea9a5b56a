/*
 * Progress state codes sent to listeners. Apart from WILL_START and DID_FINISH, each code is a
 * distinct single bit, so codes can be OR-ed into an interest mask.
 */
package heed.kernel;

//////////////////////////////////////////////////////////////////////////////////////
//
// KernelProgress - progress states reported to kernel progress listeners
//

public class KernelProgress {
    public static final int WILL_START = 0;

    public static final int WILL_TAKE_FILES = 1;
    public static final int DID_TAKE_FILES = 2;

        public static final int WILL_RUN_KERNEL = 4;
        public static final int WILL_START_SCHEME = 8;
        public static final int WILL_START_MONTH = 16;
        public static final int WILL_START_DAY = 32;
        public static final int WILL_START_HOUR = 64;

        public static final int DID_FINISH_HOUR = 128;
        public static final int DID_FINISH_DAY = 256;
        public static final int DID_FINISH_MONTH = 512;
        public static final int DID_FINISH_SCHEME = 1024;
        public static final int DID_RUN_KERNEL = 2048;

    public static final int WILL_RELEASE_FILES = 4096;
    public static final int DID_RELEASE_FILES = 8192;

    /**
     * -1 has every bit set and WILL_START (0) has none, so a bitwise mask test cannot single out
     * either of them.
     */
    public static final int DID_FINISH = -1;

    /**
     * Covers bits 0 to 13, WILL_TAKE_FILES through DID_RELEASE_FILES.
     */
    public static final int ALL_STATES = 0x003FFF;
    public static final int CALLBACK_STATES = 0x0007F8; // bits 3..10
}
