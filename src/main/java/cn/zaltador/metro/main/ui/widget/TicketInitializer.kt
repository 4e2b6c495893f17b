/*
 * Fills a fare-correction dialog with the transfer's price as text and the plan view's start and
 * end station names, then returns that same dialog for further chaining.
 */
package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.main.ui.dialog.CorrectTicketDialog
import cn.zaltador.metro.metroview.model.Transfer

class TicketInitializer(
    private val transfer: Transfer,
    private val view: TransferPlanView
) :
    ((CorrectTicketDialog) -> CorrectTicketDialog) {
    override fun invoke(chain: CorrectTicketDialog): CorrectTicketDialog {
        chain.originTicket = transfer.price.toString()
        // The station names are read from the view each time this is invoked, not when the object
        // is constructed.
        chain.startStationName = view.startStationName
        chain.endStationName = view.endStationName
        return chain
    }
}
