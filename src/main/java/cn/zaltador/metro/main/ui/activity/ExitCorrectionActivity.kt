/*
 * Lets the user edit a station's list of exits and submit the result. Each exit is shown as an
 * item view inflated into a container, and its fields and buttons write straight into that exit's
 * ExitInfo object held in vm.mExitList. onCreate runs initData, initView, setListener and
 * observeData in that order. initData fills the list from the intent and builds the item views, or
 * one blank item when the passed list is empty. Back navigation asks for confirmation while
 * vm.canCommit is true, and any emission on vm.commitFlow closes the screen.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityExitCorrectionBinding
import cn.zaltador.metro.main.databinding.ListItemExitCorrectionBinding
import cn.zaltador.metro.main.model.ElevatorInfo
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ExitCorrectionActivity : BaseActivity() {
    val mBinding by lazy { ActivityExitCorrectionBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider scopes the view model to this activity, so the same instance is returned
     * after a configuration change.
     */
    val vm by lazy { ViewModelProvider(this).get(ExitCorrectionVm::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Assigned before initData so the layout's bindings already see the view model when items
        // are built.
        mBinding.vm = vm
        // Must run before initView, which reads vm.currentStation set here.
        initData()
        initView()
        setListener()
        observeData()
    }

    override fun initData() {
        intent.extras?.let { bundle ->
            bundle.getParcelableArrayList<ExitInfo>("intentExtraList")?.let {
                vm.mExitList.addAll(it)
                initExit()
            }
            // Assigned only when the value really is a Station; otherwise vm.currentStation keeps
            // whatever the view model starts with.
            bundle.getSerializable("intentExtraInfo")?.let {
                if (it is Station) {
                    vm.currentStation = it
                }
            }
        }
    }

    override fun initView() {
        mBinding.tvStationName.text = vm.currentStation.cName
    }

    override fun setListener() {
        // Enabled from creation, so every back press passes through here. Unsaved edits trigger a
        // confirmation dialog, and finish happens only on the right-hand button.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (vm.canCommit.get()) {
                    AppAlertDialog.newInstance {
                        title = "退出后将不保留纠错信息"
                        setBtnLeft("取消") {
                            dismiss()
                        }
                        setBtnRight("确认退出") {
                            dismiss()
                            finish()
                        }
                        this
                    }.show(supportFragmentManager, "")
                } else {
                    finish()
                }
            }
        })

        // Routed through the dispatcher so the back icon gets the same confirmation as the system
        // back gesture.
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            onBackPressedDispatcher.onBackPressed()
        }.addTo(mCompositeDisable)
        mBinding.tvAdd.clicksThrottleFirst().subscribe {
            addExit()
        }.addTo(mCompositeDisable)
        mBinding.tvCommit.clicksThrottleFirst().subscribe {
            // Compares a JSON snapshot of the current list with mOriginData. If they are equal
            // nothing was edited, so a toast is shown instead of committing.
            if (vm.listToJsonData(vm.mExitList) == vm.mOriginData) {
                ToastUtils.showShort("改动了吗？再看看。")
            } else {
                vm.commit(mBinding.etContact.text.toString())
            }
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        // collectLatest runs for the activity's lifetime inside lifecycleScope. Any value emitted
        // after a commit closes the screen.
        lifecycleScope.launch {
            vm.commitFlow.collectLatest {
                finish()
            }
        }
    }

    private fun initExit() {
        vm.checkData()
        if (vm.mExitList.isNotEmpty()) {
            vm.mExitList.forEach { item ->
                val binding = ListItemExitCorrectionBinding.inflate(layoutInflater)
                mBinding.vgContainer.addView(binding.root)
                val itemVm = ExitCorrectionItemVm()
                binding.vm = itemVm

                // Types 1 to 5 map to escalatorUp, escalatorDown, elevator, elevatorDisabled and
                // stairs. The handler below reads the same codes back, so the two mappings must
                // stay aligned.
                itemVm.exitElevatorItems.add(ElevatorInfo(1, item.escalatorUp))
                itemVm.exitElevatorItems.add(ElevatorInfo(2, item.escalatorDown))
                itemVm.exitElevatorItems.add(ElevatorInfo(3, item.elevator))
                itemVm.exitElevatorItems.add(ElevatorInfo(4, item.elevatorDisabled))
                itemVm.exitElevatorItems.add(ElevatorInfo(5, item.stairs))

                // The id and view tag come from the running vm.mIndex, incremented once per exit.
                // For example, with mIndex at 0, three exits get ids 0, 1 and 2, and mIndex ends
                // at 3.
                item.id = vm.mIndex
                binding.root.tag = item.id

                binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // A transparent divider only adds spacing between the horizontal elevator chips.
                this.dividerBuilder().color(ColorUtils.getColor(R.color.transparency)).size(8, 1).build().addTo(binding.rv)

                binding.etName.setText(item.exitName)
                // Each edit writes exitName and reruns checkData, so commit state follows the name
                // fields keystroke by keystroke.
                binding.etName.addTextChangedListener(afterTextChanged = {
                    item.exitName = it.toString()
                    vm.checkData()
                })

                binding.etLandmark.setText(item.landmark)
                // landmarkStr is seeded with the loaded value so an untouched field still carries
                // it. Edits go to landmarkStr while landmark keeps the original.
                item.landmarkStr = item.landmark
                binding.etLandmark.addTextChangedListener(afterTextChanged = {
                    item.landmarkStr = it.toString()
                })

                binding.etBus.setText(item.nearbyBus)
                item.busStr = item.nearbyBus
                binding.etBus.addTextChangedListener(afterTextChanged = {
                    item.busStr = it.toString()
                })

                // After confirmation, both the view and the ExitInfo are removed, so the list and
                // container stay in step. checkData is then rerun.
                binding.ivDelete.clicksThrottleFirst().subscribe {
                    AppAlertDialog.newInstance {
                        title = "确定要删除出口吗?"
                        setBtnLeft("取消") {
                            dismiss()
                        }
                        setBtnRight("删除") {
                            dismiss()
                            mBinding.vgContainer.removeView(binding.root)
                            vm.mExitList.remove(item)
                            vm.checkData()
                        }
                        this
                    }.show(supportFragmentManager, "")
                }.addTo(mCompositeDisable)

                // On any chip click, every chip's selected flag is copied back into the item, not
                // only the clicked one.
                itemVm.psItemClick.subscribe {
                    itemVm.exitElevatorItems.forEach { elevator ->
                        when (elevator.type) {
                            1 -> item.escalatorUp = elevator.selected
                            2 -> item.escalatorDown = elevator.selected
                            3 -> item.elevator = elevator.selected
                            4 -> item.elevatorDisabled = elevator.selected
                            5 -> item.stairs = elevator.selected
                        }
                    }
                }.addTo(mCompositeDisable)
                vm.mIndex++
            }
            // The snapshot is taken after all ids are assigned. The commit button compares against
            // it to detect edits.
            vm.mOriginData = vm.listToJsonData(vm.mExitList)
        } else {
            //默认状态添加一个exit item
            addExit()
        }
    }

    private fun addExit() {
        //添加一个exit item
        val item = ExitInfo()
        val binding = ListItemExitCorrectionBinding.inflate(layoutInflater)
        // Inserted at index 1, after the container's first child, so the newest exit appears above
        // those added earlier.
        mBinding.vgContainer.addView(binding.root, 1)
        val itemVm = ExitCorrectionItemVm()
        binding.vm = itemVm

        itemVm.exitElevatorItems.add(ElevatorInfo(1, item.escalatorUp))
        itemVm.exitElevatorItems.add(ElevatorInfo(2, item.escalatorDown))
        itemVm.exitElevatorItems.add(ElevatorInfo(3, item.elevator))
        itemVm.exitElevatorItems.add(ElevatorInfo(4, item.elevatorDisabled))
        itemVm.exitElevatorItems.add(ElevatorInfo(5, item.stairs))

        // Draws its id from the same vm.mIndex counter as initExit, so added exits continue the
        // sequence after loaded ones.
        item.id = vm.mIndex
        binding.root.tag = item.id

        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        this.dividerBuilder().color(ColorUtils.getColor(R.color.transparency)).size(8, 1).build().addTo(binding.rv)

        binding.etName.setText(item.exitName)
        // Same keystroke-driven path as in initExit: the name is stored and checkData reruns.
        binding.etName.addTextChangedListener(afterTextChanged = {
            item.exitName = it.toString()
            vm.checkData()
        })

        binding.etLandmark.setText(item.landmark)
        item.landmarkStr = item.landmark
        binding.etLandmark.addTextChangedListener(afterTextChanged = {
            item.landmarkStr = it.toString()
        })

        binding.etBus.setText(item.nearbyBus)
        binding.etBus.addTextChangedListener(afterTextChanged = {
            item.busStr = it.toString()
        })

        // Deletion mirrors initExit: after confirmation, the view and list entry are removed and
        // checkData reruns.
        binding.ivDelete.clicksThrottleFirst().subscribe {
            AppAlertDialog.newInstance {
                title = "确定要删除出口吗?"
                setBtnLeft("取消") {
                    dismiss()
                }
                setBtnRight("删除") {
                    dismiss()
                    mBinding.vgContainer.removeView(binding.root)
                    vm.mExitList.remove(item)
                    vm.checkData()
                }
                this
            }.show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)

        itemVm.psItemClick.subscribe {

        }.addTo(mCompositeDisable)
        // Copies all five chip states into the new item by type code, using the mapping set up
        // above.
        itemVm.psItemClick.subscribe {
            itemVm.exitElevatorItems.forEach { elevator ->
                when (elevator.type) {
                    1 -> item.escalatorUp = elevator.selected
                    2 -> item.escalatorDown = elevator.selected
                    3 -> item.elevator = elevator.selected
                    4 -> item.elevatorDisabled = elevator.selected
                    5 -> item.stairs = elevator.selected
                }
            }
        }.addTo(mCompositeDisable)

        // Added to the list only after its views and listeners are wired. checkData then sees the
        // new blank exit.
        vm.mExitList.add(item)
        vm.mIndex++
        vm.checkData()
        // Delayed 500 ms so the new view is laid out before the scroll resets to the top and the
        // keyboard opens on its name field.
        mBinding.vgContainer.postDelayed({
            mBinding.scrollView.scrollTo(0, 0)
            KeyboardUtils.showSoftInput(binding.etName)
        }, 500)
    }

    companion object {
        /**
         * Packs the exit list and station under the keys initData reads back.
         */
        fun start(context: Context, exitList: List<ExitInfo>, station: Station) {
            Intent(context, ExitCorrectionActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList("intentExtraList", exitList as ArrayList<ExitInfo>)
                bundle.putSerializable("intentExtraInfo", station)
                putExtras(bundle)
            }.let { intent ->
                context.startActivity(intent)
            }
        }
    }
}
