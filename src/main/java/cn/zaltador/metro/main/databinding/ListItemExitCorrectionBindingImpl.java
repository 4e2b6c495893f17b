/*
 * Fills a row's RecyclerView from an exit-correction view model. The view model's item list,
 * item-binding map and adapter are handed to BindingRecyclerViewAdapters.setAdapter. setVm or
 * invalidateAll set dirty bits and request a rebind. executeBindings then reads the three values
 * from vm, registers the item list as observed slot 0 and sets the adapter. When that list reports
 * fieldId 0, onFieldChange sets bit 0x1, so the next pass runs setAdapter again.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zaltador.metro.main.R;

public class ListItemExitCorrectionBindingImpl extends ListItemExitCorrectionBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views are reached by id instead of by binding tag; each number is the view's slot in
    // the bindings array. Slots 0 and 1 hold the container and the list.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.ivDelete, 3);
    sViewsWithIds.put(R.id.etName, 4);
    sViewsWithIds.put(R.id.etLandmark, 5);
    sViewsWithIds.put(R.id.etBus, 6);
  }

  public ListItemExitCorrectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the two tagged views plus the five views located by id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ListItemExitCorrectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 1 observable slot, filled by updateRegistration(0, ...) with the elevator list.
    super(bindingComponent, root, 1
    , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
    , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
    , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
    , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
    , (androidx.recyclerview.widget.RecyclerView) bindings[1]
    , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
    , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
    );
    this.rv.setTag(null);
    this.vgContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone passes both 0x7 tests in executeBindings, so a full pass reads the view model
      // and sets the adapter.
      mDirtyFlags = 0x4L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 8 is the id for vm; any other id returns false, and a value of the wrong type throws
    // ClassCastException at the cast.
    if (8 == variableId) {
      setVm((cn.zaltador.metro.main.ui.activity.ExitCorrectionItemVm) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.ExitCorrectionItemVm Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Bit 0x2 is inside the 0x7 mask, so a new vm makes the next pass read all three values
      // again and register the new vm's list.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 holds only the list registered in executeBindings, so the cast matches what was
        // registered there.
        return onChangeVmExitElevatorItems((androidx.databinding.ObservableArrayList<cn.zaltador.metro.main.model.ElevatorInfo>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmExitElevatorItems(androidx.databinding.ObservableArrayList<cn.zaltador.metro.main.model.ElevatorInfo> VmExitElevatorItems, int fieldId) {
    // Only fieldId 0 marks the binding dirty; returning true tells the base class to schedule a
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set while this pass runs are kept for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableArrayList vmExitElevatorItems = null;
    cn.zaltador.metro.main.ui.activity.ExitCorrectionItemVm vm = mVm;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmExitElevatorItemBinding = null;
    cn.zaltador.metro.main.ui.activity.ExitCorrectionItemVm.ElevatorAdapter vmExitElevatorAdapter = null;

    if ((dirtyFlags & 0x7L) != 0) {



        // When vm is null all three locals stay null and are passed on as null.
        if (vm != null) {
          // read vm.exitElevatorItems
          vmExitElevatorItems = vm.getExitElevatorItems();
          // read vm.exitElevatorItemBinding
          vmExitElevatorItemBinding = vm.getExitElevatorItemBinding();
          // read vm.exitElevatorAdapter
          vmExitElevatorAdapter = vm.getExitElevatorAdapter();
        }
      // Runs even when the list is null, so a null or different list replaces whatever was
      // registered in slot 0 before.
      updateRegistration(0, vmExitElevatorItems);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // toItemBinding wraps the OnItemBindClass map as the ItemBinding that setAdapter expects.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmExitElevatorItemBinding), vmExitElevatorItems, vmExitElevatorAdapter, null, null, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.exitElevatorItems
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
  flag mapping end*/
}
