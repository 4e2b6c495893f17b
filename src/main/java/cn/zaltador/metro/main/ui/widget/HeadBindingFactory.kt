/*
 * Each call builds a fresh head layout binding from the plan view's layout inflater, as a binding
 * factory with no arguments.
 */
package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.main.databinding.LayoutTransferPlanHeadBinding

class HeadBindingFactory(private val view: TransferPlanView) :
    () -> LayoutTransferPlanHeadBinding {
    override fun invoke(): LayoutTransferPlanHeadBinding {
        return LayoutTransferPlanHeadBinding.inflate(view.layoutInflater)
    }
}
