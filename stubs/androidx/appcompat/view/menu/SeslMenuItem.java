// Stand-in for androidx.appcompat.view.menu.SeslMenuItem (Samsung's One UI appcompat, not served
// here): a menu item that shows a badge text. The platform's menu items are not of this type.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public interface SeslMenuItem extends MenuItem {
    void setBadgeText(String text);
}
