/*
 * Each call builds a fresh container layout binding, inflated with the plan view's layout
 * inflater, so it fits wherever a binding factory with no arguments is expected.
 */
package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.main.databinding.LayoutTransferPlanContainerBinding

class ContainerBindingFactory(private val view: TransferPlanView) :
    () -> LayoutTransferPlanContainerBinding {
    override fun invoke(): LayoutTransferPlanContainerBinding {
        return LayoutTransferPlanContainerBinding.inflate(view.layoutInflater)
    }
}
