package ui;

/**
 * A calculator page that shows the calculation again when it changes; the pager adapter calls
 * refresh on each page while the data set is updated.
 */
public interface Refreshable {
    void refresh();
}
