// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served by any registry.
package androidx.databinding;

/** Base of the ObservableXxx field classes. */
abstract class BaseObservableField extends BaseObservable {
}
