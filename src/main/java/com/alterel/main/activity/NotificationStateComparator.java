/*
 * Orders AppInfoHolder items with selected ones first. compare gives -2 when only the left is
 * selected, 2 when only the right is, and 0 when both or neither are, so a stable sort keeps the
 * earlier order among equal states.
 */
package com.alterel.main.activity;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class NotificationStateComparator
        implements Comparator
{
    final NotificationSettingLoadTask owner;

    NotificationStateComparator(NotificationSettingLoadTask owner)
    {
        this.owner = owner;
    }

    // Enabled apps sort before disabled ones
    public final int compare(Object lhs, Object rhs)
    {
        AppInfoHolder app = (AppInfoHolder)lhs;
        AppInfoHolder other = (AppInfoHolder)rhs;
        int i = app.isSelected() ? -1 : 1;
        if (other.isSelected()){
            return i + 1;
        }

        return i - 1;
    }
}
