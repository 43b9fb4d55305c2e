package valronex;

import androidx.annotation.RecentlyNonNull;

/**
 * Lists four kinds of ad request failure, each carrying a fixed readable message.
 */
public enum AdRequestError {
    @RecentlyNonNull INVALID_REQUEST("Invalid Ad request."),
    @RecentlyNonNull NO_FILL("Ad request successful, but no ad returned due to lack of ad inventory."),
    @RecentlyNonNull NETWORK_ERROR("A network error occurred."),
    @RecentlyNonNull INTERNAL_ERROR("There was an internal error.");
    
    private final String message;
    
    private AdRequestError(final String message) {
        this.message = message;
    }
    
    @Override
    @RecentlyNonNull
    public String toString() {
        // Returns the message, not the constant name, so code needs name() to get the identifier.
        return this.message;
    }
}
