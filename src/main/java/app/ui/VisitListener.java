package app.ui;

/**
 * Marker type for the callback handed to VisitAdapter.
 */
public interface VisitListener {
}
