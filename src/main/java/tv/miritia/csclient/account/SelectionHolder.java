/*
 * Keeps one shared selected index in a lazily created instance; the index reads -1 until a caller
 * sets it.
 */
package tv.miritia.csclient.account;

public class SelectionHolder {

    private static SelectionHolder instance = null;

    private int selectedIndex;

    public static SelectionHolder getInstance() {

        if (instance == null)
            instance = new SelectionHolder();

        return instance;
    }

    private SelectionHolder() {

        selectedIndex = -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
