// Stand-in for the realtime database error: given to onCancelled when the stored file can't be read.
package database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
