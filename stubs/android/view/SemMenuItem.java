// Stand-in: the phone maker's menu item with a badge (android.view.SemMenuItem), which only its
// devices have. Menu items here never are one, so the badge is not shown.
package android.view;

public interface SemMenuItem extends MenuItem {
    void setBadgeText(String text);
}
