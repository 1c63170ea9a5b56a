/*
 * Checked exception whose four constructors pass a message and/or a cause straight to Exception;
 * callers must declare it or catch it.
 */
package heed.kernel;

public class OperationWouldBlockEventDispatchThreadException extends Exception {

    public OperationWouldBlockEventDispatchThreadException() {
        super();
    }

    public OperationWouldBlockEventDispatchThreadException(String message) {
        super(message);
    }

    public OperationWouldBlockEventDispatchThreadException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationWouldBlockEventDispatchThreadException(Throwable cause) {
        super(cause);
    }
}
