/*
 * Popup dismiss listener that captures the tooltip controller, tooltip, binding context, anchor
 * view, hosting Div2View and tooltip view when it is built. When the popup closes, it passes all
 * six values unchanged to the static DivTooltipController.b.
 */
package app.tooltip;

import android.view.View;
import android.widget.PopupWindow;

import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.c_2;
import com.yandex.div2.DivTooltip;

public final class TooltipDismissListener implements PopupWindow.OnDismissListener {

    public final DivTooltipController controller;
    public final DivTooltip tooltip;
    public final c_2 bindingContext;
    public final View anchorView;
    public final Div2View divView;
    public final View tooltipView;

    public TooltipDismissListener(
        DivTooltipController controller,
        DivTooltip tooltip,
        c_2 bindingContext,
        View anchorView,
        Div2View divView,
        View tooltipView
    ) {
        this.controller = controller;
        this.tooltip = tooltip;
        this.bindingContext = bindingContext;
        this.anchorView = anchorView;
        this.divView = divView;
        this.tooltipView = tooltipView;
    }

    @Override
    public void onDismiss() {
        // The fields are final, so every dismissal repeats this call with the same captured
        // values.
        DivTooltipController.b(controller, tooltip, bindingContext, anchorView, divView, tooltipView);
    }
}
