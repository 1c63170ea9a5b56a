/*
 * Checked exception with the four standard Exception constructors for a message and/or a cause; it
 * adds no state or behavior of its own.
 */
package heed.kernel;

public class KernelInProgressException extends Exception {

    public KernelInProgressException() {
        super();
    }

    public KernelInProgressException(String message) {
        super(message);
    }

    public KernelInProgressException(String message, Throwable cause) {
        super(message, cause);
    }

    public KernelInProgressException(Throwable cause) {
        super(cause);
    }
}
