package edit;

/**
 * Thrown by a calculation's setters when entered text is out of range; the message is shown as
 * the field's error.
 */
public class InvalidInputException extends Exception {
    public InvalidInputException(String message) {
        super(message);
    }
}
