package app.ui;

/**
 * Marker type for the favourite item handed to app.adapter.UserListAdapter.
 */
public interface FavouriteListener {
}
