// Stand-in for the realtime database value listener.
package database;

/** Hears the value of a node (on the main looper). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
