/*
 * Checked exception whose message joins a fixed prefix, the given text and the number in
 * parentheses.
 */
package solar5.panels.Basic;

class InvalidNumberException extends Exception {

    InvalidNumberException(double number, String message) {
        super("Invalid Number Exception: " + message + ": (" + number + ")");
    }
}
