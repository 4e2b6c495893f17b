/*
 * Implements the station picker binding. It keeps a bitmask of pending work and, on each refresh,
 * copies the view model's lists, adapters and item bindings into four RecyclerViews and sets
 * whether the nearby-station block is shown. The constructor locates the 14 views by slot, hands
 * them to the superclass and then calls invalidateAll, which makes the first refresh pass update
 * every view. setVm and the five observable-change handlers only set bits in mDirtyFlags.
 * executeBindings takes those bits under the lock and updates just the views whose bits are set.
 * The binding also listens to whichever observable objects the current model returns, so editing
 * those lists or the flag in place triggers a new refresh.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndViewVm;

public class LayoutSelectStartOrEndBindingImpl extends LayoutSelectStartOrEndBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps layout view ids to slots in the bindings array. Views that only need lookup by id get
    // slots 6 to 13. Views driven by expressions take slots 0 to 5: root 0, vgNearbyStation 1,
    // rvCommendStation 2, rvLine 3, rvStation 4 and rvSearch 5, as the constructor's casts show.
    sViewsWithIds.put(R.id.etSearch, 6);
    sViewsWithIds.put(R.id.ivClean, 7);
    sViewsWithIds.put(R.id.ivClose, 8);
    sViewsWithIds.put(R.id.vgAd, 9);
    sViewsWithIds.put(R.id.vgFeedback, 10);
    sViewsWithIds.put(R.id.ivHelpful, 11);
    sViewsWithIds.put(R.id.ivUnhelpful, 12);
    sViewsWithIds.put(R.id.vgLineAndStation, 13);
  }

  /**
   * Bits 0x1 to 0x10 stand for the five observables, 0x20 for a new view model and 0x40 for
   * invalidateAll. The starting value of -1 is replaced with 0x40 as soon as the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public LayoutSelectStartOrEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 14 is the size of the slot array, one entry per view with an index from 0 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private LayoutSelectStartOrEndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 reserves listener slots 0 to 4, which match the localFieldId cases in onFieldChange
    // and the updateRegistration calls.
    super(bindingComponent, root, 5
        , (android.widget.EditText) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // The views are now held in fields, so their tags are reset to null. The root then gets the
    // binding itself as its tag, which lets a later bind call on the same view find this binding.
    this.mboundView0.setTag(null);
    this.rvCommendStation.setTag(null);
    this.rvLine.setTag(null);
    this.rvSearch.setTag(null);
    this.rvStation.setTag(null);
    this.vgNearbyStation.setTag(null);
    setRootTag(root);
    // Schedules the first refresh. Until it runs, the views show only what the layout file
    // declares.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. 0x40 is inside every mask that executeBindings tests
        // (0x7f, 0x70, 0x62, 0x61, 0x64, 0x68), so the next pass refreshes everything.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit still set, including one added by a change callback after the last pass, means a
        // refresh is pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 8 is the id for vm; setVm notifies with the same 8. Any other id returns false so the caller
    // knows this binding did not take the value.
    if (8 == variableId) {
      setVm((cn.zaltador.metro.main.ui.widget.SelectStartOrEndViewVm) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable SelectStartOrEndViewVm Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x20 is in every section mask, so a new model, even a null one, makes the next pass read
      // every getter again and re-register every listener.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmShowCommendStationUI((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeVmLineItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
      case 2 :
        return onChangeVmStationItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
      case 3 :
        return onChangeVmCommendStationItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
      case 4 :
        return onChangeVmSearchStationItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmShowCommendStationUI(androidx.databinding.ObservableBoolean VmShowCommendStationUI, int fieldId) {
    // Only field id 0 sets bit 0x1, and other ids return false. The flag's value itself is read
    // later, in executeBindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmLineItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmLineItems, int fieldId) {
    // A change reported on the line list with field id 0 sets bit 0x2, so only the rvLine section
    // runs again.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmStationItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmStationItems, int fieldId) {
    // Sets bit 0x4, which reaches the rvStation section through mask 0x64.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCommendStationItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmCommendStationItems, int fieldId) {
    // Sets bit 0x8, which reaches the rvCommendStation section through mask 0x68.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmSearchStationItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmSearchStationItems, int fieldId) {
    // Sets bit 0x10, which reaches the rvSearch section through mask 0x70.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared in one locked step. A change that arrives while the views
    // are being updated then sets a fresh bit for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean vmShowCommendStationUI = null;
    boolean vmShowCommendStationUIGet = false;
    int vmShowCommendStationUIViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableArrayList<java.lang.Object> vmStationItems = null;
    cn.zaltador.metro.main.adapter.LineAdapter vmLineAdapter = null;
    androidx.databinding.ObservableArrayList<java.lang.Object> vmCommendStationItems = null;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmSearchStationItemBinding = null;
    cn.zaltador.metro.main.adapter.StationAdapter vmStationAdapter = null;
    cn.zaltador.metro.main.adapter.StationAdapter vmCommendStationAdapter = null;
    cn.zaltador.metro.main.adapter.SearchStationAdapter vmSearchStationAdapter = null;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmStationItemBinding = null;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmCommendStationItemBinding = null;
    androidx.databinding.ObservableArrayList<java.lang.Object> vmSearchStationItems = null;
    // The model is read once, so the whole pass works from one model even if setVm runs on another
    // thread partway through.
    cn.zaltador.metro.main.ui.widget.SelectStartOrEndViewVm vm = mVm;
    androidx.databinding.ObservableArrayList<java.lang.Object> vmLineItems = null;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmLineItemBinding = null;

    // 0x7f covers every input bit. When none is set, nothing is read or registered.
    if ((dirtyFlags & 0x7fL) != 0) {


        // For example, if only searchStationItems changes, the flags are 0x10: this section and
        // the rvSearch adapter update run, and the other four sections are skipped.
        if ((dirtyFlags & 0x70L) != 0) {

                if (vm != null) {
                    // read vm.searchStationAdapter
                    vmSearchStationAdapter = vm.getSearchStationAdapter();
                    // read vm.searchStationItemBinding
                    vmSearchStationItemBinding = vm.getSearchStationItemBinding();
                    // read vm.searchStationItems
                    vmSearchStationItems = vm.getSearchStationItems();
                }
                // Moves listener slot 4 onto the list just read. When the model is null the value
                // is null, which leaves that slot with nothing to listen to, so later changes on
                // the old list no longer mark this binding dirty.
                updateRegistration(4, vmSearchStationItems);
        }
        if ((dirtyFlags & 0x62L) != 0) {

                if (vm != null) {
                    // read vm.lineAdapter
                    vmLineAdapter = vm.getLineAdapter();
                    // read vm.lineItems
                    vmLineItems = vm.getLineItems();
                    // read vm.lineItemBinding
                    vmLineItemBinding = vm.getLineItemBinding();
                }
                updateRegistration(1, vmLineItems);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                if (vm != null) {
                    // read vm.showCommendStationUI
                    vmShowCommendStationUI = vm.getShowCommendStationUI();
                }
                updateRegistration(0, vmShowCommendStationUI);


                // When the model or its flag is null, the value stays false, so the block ends up
                // GONE.
                if (vmShowCommendStationUI != null) {
                    // read vm.showCommendStationUI.get()
                    vmShowCommendStationUIGet = vmShowCommendStationUI.get();
                }
            if((dirtyFlags & 0x61L) != 0) {
                if(vmShowCommendStationUIGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // nearby station block is hidden unless recommended stations are shown
                vmShowCommendStationUIViewVISIBLEViewGONE = ((vmShowCommendStationUIGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (vm != null) {
                    // read vm.stationAdapter
                    vmStationAdapter = vm.getStationAdapter();
                    // read vm.stationItems
                    vmStationItems = vm.getStationItems();
                    // read vm.stationItemBinding
                    vmStationItemBinding = vm.getStationItemBinding();
                }
                updateRegistration(2, vmStationItems);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (vm != null) {
                    // read vm.commendStationItemBinding
                    vmCommendStationItemBinding = vm.getCommendStationItemBinding();
                    // read vm.commendStationAdapter
                    vmCommendStationAdapter = vm.getCommendStationAdapter();
                    // read vm.commendStationItems
                    vmCommendStationItems = vm.getCommendStationItems();
                }
                updateRegistration(3, vmCommendStationItems);
        }
    }
    // Each RecyclerView is updated only when its own bit, 0x20 or 0x40 is set. Adding to lineItems
    // sets 0x2, which matches 0x62, so rvLine alone gets setAdapter again with the current items,
    // adapter and item binding.
    if ((dirtyFlags & 0x68L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvCommendStation, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmCommendStationItemBinding), vmCommendStationItems, vmCommendStationAdapter, null, null, null);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvLine, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmLineItemBinding), vmLineItems, vmLineAdapter, null, null, null);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvSearch, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmSearchStationItemBinding), vmSearchStationItems, vmSearchStationAdapter, null, null, null);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvStation, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmStationItemBinding), vmStationItems, vmStationAdapter, null, null, null);
    }
    // Uses the value worked out above. It is set only when bit 0x1, 0x20 or 0x40 was set, so other
    // changes leave the visibility alone.
    if ((dirtyFlags & 0x61L) != 0) {

        this.vgNearbyStation.setVisibility(vmShowCommendStationUIViewVISIBLEViewGONE);
    }
  }
}
