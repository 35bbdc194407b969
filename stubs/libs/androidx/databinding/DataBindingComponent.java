// Stand-in for the interface the androidx data-binding compiler generates (androidx.databinding.DataBindingComponent):
// the layouts here declare no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
