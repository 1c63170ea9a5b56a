/*
 * Callback that receives a KernelProgress state code plus the scheme, month, day and hour values
 * sent with it.
 */
package heed.kernel;

public interface KernelProgressListener {
    public void kernelProgress(Object source, int progressState, int scheme, int month, int day, int hour);
}
