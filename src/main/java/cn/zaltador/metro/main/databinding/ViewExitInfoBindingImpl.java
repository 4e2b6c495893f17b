/*
 * Fills the exit information panel from an ExitInfo and feeds the elevator RecyclerView from an
 * ElevatorVm, watching the vm's elevator list for changes. setInfo, setVm and list changes each
 * set a bit in mDirtyFlags under the instance lock and request a rebind. The bits are 0x2 for
 * info, 0x4 for vm, 0x1 for the list and 0x8 for a full refresh. executeBindings takes and clears
 * the flags, updates the texts and supplement visibility under mask 0xa, and resets the adapter
 * under mask 0xd.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ViewExitInfoBindingImpl extends ViewExitInfoBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with ids but no bound expression are located by id and stored at indices 6 to 11 of
    // the mapped array; indices 0 to 5 are the tagged, bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sdv, 6);
    sViewsWithIds.put(R.id.tvPromptLocation, 7);
    sViewsWithIds.put(R.id.tvLandmarkTitle, 8);
    sViewsWithIds.put(R.id.tvNearbyBusTitle, 9);
    sViewsWithIds.put(R.id.tvNearbyBusMore, 10);
    sViewsWithIds.put(R.id.tvElevatorTitle, 11);
  }

  /**
   * All bits stay set until the constructor's invalidateAll narrows the value to 0x8.
   */
  private long mDirtyFlags = -1L;

  public ViewExitInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the size of the mapped array, one slot for each view index 0 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ViewExitInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves slot 0 for the observed elevator list; the casts below take
    // each view by its index, not in declaration order.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
        );
    // Tags are cleared only on the six views with bound expressions, indices 0 to 5; views found
    // by id carry none.
    this.rvElevator.setTag(null);
    this.tvElevatorSupplement.setTag(null);
    this.tvExitName.setTag(null);
    this.tvLandmark.setTag(null);
    this.tvNearbyBus.setTag(null);
    this.vgContainer.setTag(null);
    setRootTag(root);
    // Schedules a first pass with the full-refresh bit, so every bound view is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // Variable ids: 3 = info, 8 = vm
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than info or vm returns false and leaves the variable unset.
    if (3 == variableId) {
      setInfo((cn.zaltador.metro.metroview.model.ExitInfo) variable);
    }
    else if (8 == variableId) {
      setVm((cn.zaltador.metro.main.ui.activity.ElevatorVm) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfo(@Nullable cn.zaltador.metro.metroview.model.ExitInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
      // Bit 0x2 lies only in mask 0xa, so the texts and visibility refresh while the adapter is
      // left alone.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.ElevatorVm Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Bit 0x4 lies in mask 0xd, so the item binding, list and adapter are read again and the
      // list observation moves to the new vm's list.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the list registered by updateRegistration(0, ...) in executeBindings; no
    // other slot exists.
    switch (localFieldId) {
      case 0 :
        return onChangeVmElevatorItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
    }
    return false;
  }

  // fieldId 0 means the whole list changed
  private boolean onChangeVmElevatorItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmElevatorItems, int fieldId) {
    // Any notification id other than 0 is ignored and returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells ViewDataBinding the change matters, which requests a rebind; bit 0x1
      // then selects only the adapter step.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing under the lock lets a change that arrives during this pass set bits
      // for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String infoLandmark = null;
    // Stays false when info is null, which makes the supplement visible.
    boolean infoHasElevator = false;
    java.lang.String infoExitName = null;
    java.lang.String infoNearbyBus = null;
    cn.zaltador.metro.metroview.model.ExitInfo info = mInfo;
    int vmElevatorSupplementAndroidViewViewGONEVmElevatorSupplementAndroidViewViewVISIBLE = 0;
    androidx.databinding.ObservableArrayList<java.lang.Object> vmElevatorItems = null;
    cn.zaltador.metro.main.ui.activity.ElevatorVm vm = mVm;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass vmElevatorItemBinding = null;
    cn.zaltador.metro.main.ui.activity.ElevatorVm.ElevatorAdapter vmAdapter = null;

    // 0xa is info (0x2) or full refresh (0x8).
    if ((dirtyFlags & 0xaL) != 0) {



            // With a null info the three strings stay null and hasElevator stays false.
            if (info != null) {
                // read info.landmark
                infoLandmark = info.getLandmark();
                // read info.hasElevator
                infoHasElevator = info.hasElevator();
                // read info.exitName
                infoExitName = info.getExitName();
                // read info.nearbyBus
                infoNearbyBus = info.getNearbyBus();
            }
        if((dirtyFlags & 0xaL) != 0) {
            if(infoHasElevator) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


            // read info.hasElevator ? View.GONE : View.VISIBLE
            vmElevatorSupplementAndroidViewViewGONEVmElevatorSupplementAndroidViewViewVISIBLE = ((infoHasElevator) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // 0xd is list (0x1), vm (0x4) or full refresh (0x8). Example: a list change reported with
    // fieldId 0 sets only 0x1, so this branch runs while the 0xa branches are skipped and the
    // texts keep their values.
    if ((dirtyFlags & 0xdL) != 0) {



                // With a null vm the item binding, list and adapter are all passed on as null.
                if (vm != null) {
                    // read vm.elevatorItemBinding
                    vmElevatorItemBinding = vm.getElevatorItemBinding();
                    // read vm.elevatorItems
                    vmElevatorItems = vm.getElevatorItems();
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }

        // Moves the observation in slot 0 to the list just read, so later changes to that list
        // come back through onFieldChange.
        updateRegistration(0, vmElevatorItems);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // toItemBinding wraps the vm's OnItemBindClass into the ItemBinding that the adapter
        // setter takes.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvElevator, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmElevatorItemBinding), vmElevatorItems, vmAdapter, null, null, null);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        // Visibility is GONE when hasElevator is true and VISIBLE otherwise; for example, it is
        // VISIBLE for an exit without an elevator or when no info is set.
        this.tvElevatorSupplement.setVisibility(vmElevatorSupplementAndroidViewViewGONEVmElevatorSupplementAndroidViewViewVISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExitName, infoExitName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLandmark, infoLandmark);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNearbyBus, infoNearbyBus);
    }
  }
}
