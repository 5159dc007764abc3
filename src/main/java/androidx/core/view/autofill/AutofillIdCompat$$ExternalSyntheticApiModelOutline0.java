/*
 * Most methods here each call one Android framework constructor and return the new object, for ad
 * selection config builders and for accessibility collection-item, selection, selection-position
 * and touch-delegate types; overloads of m differ only by parameter types, and no state or call
 * order is shared.
 */
package androidx.core.view.autofill;

import android.adservices.adselection.AdSelectionConfig;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final /* synthetic */ class AutofillIdCompat$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static /* synthetic */ AccessibilityNodeInfo.CollectionItemInfo.Builder m_2() {
        return new AccessibilityNodeInfo.CollectionItemInfo.Builder();
    }

    public static /* synthetic */ AccessibilityNodeInfo.Selection m(
            AccessibilityNodeInfo.SelectionPosition selectionPosition,
            AccessibilityNodeInfo.SelectionPosition selectionPosition2) {
        return new AccessibilityNodeInfo.Selection(selectionPosition, selectionPosition2);
    }

    /**
     * Overload chosen by arity: two arguments build a position from a view and one int, three from
     * a view and two ints.
     */
    public static /* synthetic */ AccessibilityNodeInfo.SelectionPosition m(View view, int i) {
        return new AccessibilityNodeInfo.SelectionPosition(view, i);
    }

    public static /* synthetic */ AccessibilityNodeInfo.SelectionPosition m(View view,
            int i, int i2) {
        return new AccessibilityNodeInfo.SelectionPosition(view, i, i2);
    }

    /**
     * Anchors the position on an accessibility node rather than a view.
     */
    public static /* synthetic */ AccessibilityNodeInfo.SelectionPosition m(
            AccessibilityNodeInfo accessibilityNodeInfo, int i) {
        return new AccessibilityNodeInfo.SelectionPosition(accessibilityNodeInfo, i);
    }

    /**
     * The map goes to the constructor unchanged; no checks happen here.
     */
    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void m_3() {
    }

    public static void m$1() {
    }
}
